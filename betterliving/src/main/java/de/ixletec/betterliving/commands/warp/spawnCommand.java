package de.ixletec.betterliving.commands.warp;

import de.ixletec.betterliving.BetterLiving;
import de.ixletec.betterliving.utils.config.LangConfig;
import de.ixletec.betterliving.utils.config.WarpConfig;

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
 * Handles /spawn by teleporting to the warp named "spawn", charging the configured level cost.
 */
public class spawnCommand implements CommandExecutor {
    /**
     * Def /spawn command execution
     * @param sender gets the command input
     * @param command the actual command word (e.g. /spawn)
     * @param label same as command. Just a String
     * @param args the command arguments
     * @return true if command was successfully executed, else false
     */

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        //gets the config and the level cost
        FileConfiguration config = BetterLiving.INSTANCE.getConfig();
        FileConfiguration langConfig = LangConfig.get();

        int cost = config.getInt("Settings.UseSpawnCost");

        // Returns false while spawn is disabled, so Bukkit answers with the command's usage
        // message.
        if (config.getBoolean("Features.disableSpawn")) {
            return false;
        }

        if (sender instanceof Player p) {

            // Spawn is an ordinary warp entry, so /setwarp spawn defines it and /delwarp spawn
            // removes it.
            String name = "spawn";

            if (p.hasPermission("betterliving.warp.spawn.use")) {
                //checks if a spawn warp has been set
                if (WarpConfig.get().get(name) == null) {
                    p.sendMessage(BetterLiving.PREFIX + (Objects.requireNonNull(langConfig.getString("Message.noSpawn"))));
                    return false;
                } else {
                    // A cost of 0 skips the level check. Otherwise at least cost levels are
                    // needed, e.g. cost 5 at level 7 leaves level 2.
                    if(cost == 0 || p.getLevel() >= cost) {

                        //get all the important data out of the WarpConfig for teleportation
                        World world = Bukkit.getWorld(Objects.requireNonNull(WarpConfig.get().getString(name + ".World")));
                        double x = WarpConfig.get().getDouble(name + ".X");
                        double y = WarpConfig.get().getDouble(name + ".Y");
                        double z = WarpConfig.get().getDouble(name + ".Z");
                        float pitch = (float)WarpConfig.get().getDouble(name + ".Pitch");
                        float yaw = (float)WarpConfig.get().getDouble(name + ".Yaw");

                        //teleports to spawn
                        Location loc = new Location(world, x, y, z, yaw, pitch);
                        // Levels are deducted only if the teleport succeeds.
                        if (p.teleport(loc)) {
                            p.setLevel(p.getLevel() - cost);
                        }

                    } else {
                        p.sendMessage(BetterLiving.PREFIX + (Objects.requireNonNull(langConfig.getString("Message.notEnoughLevels"))));
                        return false;
                    }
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
