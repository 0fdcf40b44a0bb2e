/*
 * Deletes a named warp for a player who holds the warp-setting permission: the name is lowercased,
 * checked against the warp store, its whole entry removed and the store saved. Every path returns
 * true, including refusals and console use, so Bukkit never falls back to the command's usage
 * message.
 */
package de.ixletec.betterliving.commands.warp;

import de.ixletec.betterliving.BetterLiving;
import de.ixletec.betterliving.utils.config.LangConfig;
import de.ixletec.betterliving.utils.config.WarpConfig;

import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class delWarpCommand implements CommandExecutor {
    /**
     * Fetched once when the executor is created, so every call reuses this object instead of
     * calling LangConfig.get() again.
     */
    FileConfiguration langConfig = LangConfig.get();

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (sender instanceof Player p) {
            if (p.hasPermission("betterliving.warp.set")) {
                if (args.length == 0) {
                    p.sendMessage(BetterLiving.PREFIX + (Objects.requireNonNull(langConfig.getString("Message.noWarpName"))));
                    return true;
                }
                // Lowercased the same way setWarpCommand stores names, so /delwarp Shop removes
                // the warp saved as shop; only the first argument counts.
                String name = args[0].toLowerCase();
                if (WarpConfig.get().get(name) == null) {
                    p.sendMessage(BetterLiving.PREFIX + (Objects.requireNonNull(langConfig.getString("Message.noWarp"))));
                    return true;
                }

                // Setting the key to null drops the whole section, so World, X, Y, Z, Pitch and
                // Yaw go together before save() is called.
                WarpConfig.get().set(name, null);
                WarpConfig.save();

                p.sendMessage(BetterLiving.PREFIX + (Objects.requireNonNull(langConfig.getString("Message.delWarp")))
                        + name);
                return true;
            } else {
                p.sendMessage(BetterLiving.PREFIX + (Objects.requireNonNull(langConfig.getString("Message.noPermission"))));
                return true;
            }
        } else {
        //If console try to perform command
            BetterLiving.INSTANCE.log(langConfig.getString("Message.notaPlayer"));
            return true;
        }
    }
}
