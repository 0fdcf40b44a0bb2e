/*
 * Saves the player's current position as a named warp in the warp store, keyed by the lowercased
 * first argument, then saves the store and confirms with the name. Unlike sethomeCommand, there is
 * no level cost, feature switch or world whitelist, and every path returns true.
 */
package de.ixletec.betterliving.commands.warp;

import de.ixletec.betterliving.BetterLiving;
import de.ixletec.betterliving.utils.config.LangConfig;
import de.ixletec.betterliving.utils.config.WarpConfig;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class setWarpCommand implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        // Fetched on each call, unlike the field in delWarpCommand.
        FileConfiguration langConfig = LangConfig.get();


        if (sender instanceof Player p) {

            if (p.hasPermission("betterliving.warp.set")) {

                if (args.length == 0) {
                    p.sendMessage(BetterLiving.PREFIX + (Objects.requireNonNull(langConfig.getString("Message.noWarpName"))));
                    return true;
                }

                // Lowercasing makes names case-insensitive. For example, /setwarp Spawn writes the
                // key spawn, which is the key spawnCommand reads, so this also sets the spawn
                // point. Extra arguments are ignored.
                String name = args[0].toLowerCase();

                Location loc = p.getLocation();

                // A warp with the same name is overwritten field by field. Pitch and yaw are
                // stored as floats, and warpCommand reads them back with getDouble and a cast.
                WarpConfig.get().set(name + ".World", loc.getWorld().getName());
                WarpConfig.get().set(name + ".X", loc.getX());
                WarpConfig.get().set(name + ".Y", loc.getY());
                WarpConfig.get().set(name + ".Z", loc.getZ());
                WarpConfig.get().set(name + ".Pitch", loc.getPitch());
                WarpConfig.get().set(name + ".Yaw", loc.getYaw());

                WarpConfig.save();

                p.sendMessage(BetterLiving.PREFIX + (Objects.requireNonNull(langConfig.getString("Message.setWarp")))
                + name);
            } else {
                p.sendMessage(BetterLiving.PREFIX + (Objects.requireNonNull(langConfig.getString("Message.noPermission"))));
                return true;
            }
        } else {
            //If console try to perform command
            BetterLiving.INSTANCE.log(langConfig.getString("Message.notaPlayer"));
            return true;
        }
        return true;
    }
}
