package de.ixletec.betterliving.commands;

import de.ixletec.betterliving.BetterLiving;
import de.ixletec.betterliving.utils.config.HomeConfig;
import de.ixletec.betterliving.utils.config.LangConfig;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class sethomeCommand implements CommandExecutor {

    /**
     * This method is called whenever a player inputs the /sethome command
     * @param sender gets the command input
     * @param command the actual command word (e.g. /sethome)
     * @param label same as command. Just a String
     * @param args the command arguments
     * @return true if command was successfully executed, else false
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        //gets the config and the level cost

        FileConfiguration config = BetterLiving.INSTANCE.getConfig();
        FileConfiguration langConfig = LangConfig.get();

        // A missing SetHomeCost reads as 0, which makes setting a home free.
        int cost = config.getInt("Settings.SetHomeCost");

        // When homes are disabled the command ends without any message, for consoles too, and
        // returns true so Bukkit shows no usage text.
        if (config.getBoolean("Features.disableHomes")) {
            return true;
        }

        if (sender instanceof Player p) {

            if (p.hasPermission("betterliving.home")) {

                if(cost == 0 || p.getLevel() >= cost) {

                    // Homes are keyed by UUID, so each player has one home and a new one
                    // overwrites the old.
                    String name = p.getUniqueId().toString();
                    Location loc = p.getLocation();

                    //only worlds listed in Settings.HomeWorlds allow setting a home
                    if (config.getStringList("Settings.HomeWorlds").contains(loc.getWorld().getName())) {

                        //write All important data into HomeConfig
                        HomeConfig.get().set(name + ".World", loc.getWorld().getName());
                        HomeConfig.get().set(name + ".X", loc.getX());
                        HomeConfig.get().set(name + ".Y", loc.getY());
                        HomeConfig.get().set(name + ".Z", loc.getZ());
                        HomeConfig.get().set(name + ".Pitch", loc.getPitch());
                        HomeConfig.get().set(name + ".Yaw", loc.getYaw());

                        // The file is saved before levels are taken.
                        HomeConfig.save();

                        // The cost is deducted after saving, e.g. level 10 with cost 3 leaves
                        // level 7.
                        p.setLevel(p.getLevel() - cost);
                        // A missing language key throws NullPointerException here instead of
                        // sending an empty message.
                        p.sendMessage(BetterLiving.PREFIX + (Objects.requireNonNull(langConfig.getString("Message.setHome"))));
                    } else {
                        p.sendMessage(BetterLiving.PREFIX + (Objects.requireNonNull(langConfig.getString("Message.forbiddenWorld"))));
                        // Returning false makes Bukkit also send the command's usage text.
                        return false;
                    }
                } else {
                    p.sendMessage(BetterLiving.PREFIX + (Objects.requireNonNull(langConfig.getString("Message.notEnoughLevels"))));
                    return false;
                }
            } else {
                p.sendMessage(BetterLiving.PREFIX + Objects.requireNonNull(langConfig.getString("Message.noPermission")));
                return false;
            }
        } else {
            //If console try to perform command
            BetterLiving.INSTANCE.log(langConfig.getString("Message.notaPlayer"));
            return false;
        }
        return true;
    }
}
