package de.ixletec.betterliving.commands.warp;

import de.ixletec.betterliving.BetterLiving;
import de.ixletec.betterliving.utils.config.LangConfig;
import de.ixletec.betterliving.utils.config.WarpConfig;

import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.jetbrains.annotations.NotNull;

/**
 * Lists all warp names. It has no permission or player check, so the console can use it too.
 */
public class warpsCommand implements CommandExecutor {
    /**
     * Def /warps command execution
     * @param sender gets the command input
     * @param command the actual command word (e.g. /warps)
     * @param label same as command. Just a String
     * @param args the command arguments
     * @return always true
     */

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        //gets the language config
        FileConfiguration langConfig = LangConfig.get();


        // The separator starts empty and becomes ", " after the first name, so "a, b" has no
        // leading comma.
        String prefix = "";
        StringBuilder result = new StringBuilder();

        //joins all warp names, separated by commas
        for (String name : WarpConfig.get().getKeys(false)) {
            result.append(prefix);
            prefix = ", ";
            result.append(name);
        }

        // An empty builder means no warps exist, so the noWarps message is shown instead.
        if (result.length() == 0) {
            result.append(Objects.requireNonNull(langConfig.getString("Message.noWarps")));
        }

        // §r resets the formatting left by the prefix before the list.
        sender.sendMessage(BetterLiving.PREFIX + "§rWarps: " + result);

        return true;
    }
}
