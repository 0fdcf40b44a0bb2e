package de.ixletec.betterliving.commands;

import de.ixletec.betterliving.BetterLiving;
import de.ixletec.betterliving.utils.config.HomeConfig;
import de.ixletec.betterliving.utils.config.LangConfig;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Handles /home by teleporting the player to the home stored under their UUID, charging the
 * configured level cost.
 */
public class homeCommand implements CommandExecutor {

    /**
     * This method is called whenever a player inputs the /home command
     * @param sender gets the command input
     * @param command the actual command word (e.g. /home)
     * @param label same as command. Just a String
     * @param args the command arguments
     * @return true if command was successfully executed, else false
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        //gets the config and the level cost
        FileConfiguration config = BetterLiving.INSTANCE.getConfig();
        FileConfiguration langConfig = LangConfig.get();

        // getInt returns 0 for a missing key, so an unset cost makes homes free.
        int cost = config.getInt("Settings.UseHomeCost");

        // Returns true so that Bukkit shows no usage message while homes are disabled.
        if (config.getBoolean("Features.disableHomes")) {
            return true;
        }

        if (sender instanceof Player p) {

            if (p.hasPermission("betterliving.home")) {

                // A cost of 0 skips the level check. Otherwise the player needs at least that many
                // levels, e.g. cost 3 at level 3 passes and leaves level 0.
                if(cost == 0 || p.getLevel() >= cost) {

                    // Homes are keyed by UUID rather than player name, so they survive name
                    // changes.
                    String name = p.getUniqueId().toString();

                    //checks if the player has set a home
                    if (HomeConfig.get().get(name) == null) {
                        p.sendMessage(BetterLiving.PREFIX + (Objects.requireNonNull(langConfig.getString("Message.noHome"))));
                        return false;
                    }

                    //get all the important data out of the HomeConfig for teleportation
                    World world = Bukkit.getWorld(Objects.requireNonNull(HomeConfig.get().getString(name + ".World")));
                    double x = HomeConfig.get().getDouble(name + ".X");
                    double y = HomeConfig.get().getDouble(name + ".Y");
                    double z = HomeConfig.get().getDouble(name + ".Z");
                    // Stored as doubles, but Location takes pitch and yaw as floats.
                    float pitch = (float)HomeConfig.get().getDouble(name + ".Pitch");
                    float yaw = (float)HomeConfig.get().getDouble(name + ".Yaw");

                    //teleports to home
                    Location loc = new Location(world, x, y, z, yaw, pitch);
                    // Levels are taken only when the teleport succeeds, so a cancelled teleport
                    // costs nothing.
                    if (p.teleport(loc)) {
                        p.setLevel(p.getLevel() - cost);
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
