/*
 * Serves the plugin's main command. With no arguments it prints a version banner. With one
 * argument it reloads the configs, prints help, or gives the player an enchanted book that carries
 * one custom enchantment at level 1. With "farmer" plus a level from 1 to 4 it gives a Farmer book
 * at that level. Nearly every text comes from the language config, and the flag
 * Settings.showAllHelpCommands decides whether help and tab completion list every subcommand or
 * only those the sender holds permission for.
 */
package de.ixletec.betterliving.commands;

import de.ixletec.betterliving.BetterLiving;
import de.ixletec.betterliving.utils.MessageUtil;
import de.ixletec.betterliving.utils.config.LangConfig;
import de.ixletec.betterliving.utils.enchantments.CustomEnchants;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Registered as both executor and tab completer, so the argument words accepted in onCommand and
 * suggested in onTabComplete must be kept in step by hand.
 */
public class betterlivingCommand implements CommandExecutor, TabCompleter {

    /**
     * Returns true when the command was handled. A false return makes Bukkit reply with the usage
     * text from the plugin description, which happens on missing permission, unknown arguments,
     * and non-player senders of the book subcommands.
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {



        // Fetched once per call and reused for every message below except the reload confirmation,
        // which is read after the reload.
        FileConfiguration langCfg = LangConfig.get();

        String colorCode;

        // Turns the configured color name into the section-sign chat code that prefixes command
        // names in the banner and help; for example, GOLD yields §6. The key must be present,
        // because a switch on a null String throws NullPointerException before any argument is
        // checked.
        switch (langCfg.getString("helpColorCode")){
            case "AQUA":
                colorCode = "§b";
                break;
            case "BLUE":
                colorCode = "§9";
                break;
            case "BLACK":
                colorCode = "§0";
                break;
            case "DARK_AQUA":
                colorCode = "§3";
                break;
            case "DARK_BLUE":
                colorCode = "§1";
                break;
            case "DARK_GRAY":
                colorCode = "§8";
                break;
            case "DARK_GREEN":
                colorCode = "§2";
                break;
            case "DARK_PURPLE":
                colorCode = "§5";
                break;
            case "DARK_RED":
                colorCode = "§4";
                break;
            case "GOLD":
                colorCode = "§6";
                break;
            case "GRAY":
                colorCode = "§7";
                break;
            case "GREEN":
                colorCode = "§a";
                break;
            case "LIGHT_PURPLE":
                colorCode = "§d";
                break;
            case "RED":
                colorCode = "§c";
                break;
            case "WHITE":
                colorCode = "§f";
                break;
            case "YELLOW":
                colorCode = "§e";
                break;
            // An unknown or misspelled color name falls back to the same code as YELLOW rather
            // than failing.
            default:
                colorCode = "§e";
                break;
        }


        // The bare command needs no permission and works for console senders too; the version
        // comes from the plugin description.
        if (args.length == 0){
            sender.sendMessage("§6Better Living   §7v" + BetterLiving.INSTANCE.getDescription().getVersion() + "  by Tovrin");
            sender.sendMessage(colorCode + "/bl help §rfor all commands");
            return true;
        }

        // String switch matching uses equals, so it is case-sensitive: "Reload" or "QUARRY" fall
        // to the default branch.
        if (args.length == 1){

            switch (args[0]) {
                // "rl" is a short alias. The permission is checked on the sender, not a Player, so
                // the console can reload as well.
                case "reload", "rl" -> {
                    if (sender.hasPermission("betterliving.reload")){
                        // The language file is reloaded first, then the main config, and only then
                        // is the confirmation looked up, so the message comes from the freshly
                        // loaded files.
                        LangConfig.reload();
                        BetterLiving.INSTANCE.reloadConfig();
                        // Calls LangConfig.get() again instead of using langCfg, which was
                        // captured before the reload.
                        sender.sendMessage(BetterLiving.PREFIX + LangConfig.get().getString("reloadComplete"));
                        return true;
                    } else {
                        sender.sendMessage(BetterLiving.PREFIX + langCfg.getString("Message.noPermission"));
                        return false;
                    }
                }
                case "quarry" -> {
                    // Book subcommands need a Player because the result goes into an inventory;
                    // other senders skip this block.
                    if (sender instanceof Player p) {
                        if (!p.hasPermission("betterliving.command.quarry")) {
                            p.sendMessage(BetterLiving.PREFIX + langCfg.getString("Message.noPermission"));
                            return false;
                        }

                        ItemStack item = new ItemStack(Material.ENCHANTED_BOOK);
                        // Unlike addEnchantment, this skips Bukkit's level-range and
                        // item-applicability checks, so any custom enchantment can be stored on a
                        // plain book.
                        item.addUnsafeEnchantment(CustomEnchants.QUARRY, 1);

                        // getItemMeta returns a copy, so the lore edits below take effect only
                        // once setItemMeta writes it back.
                        ItemMeta meta = item.getItemMeta();
                        List<String> lores = new ArrayList<>();
                        // The lore line shows the localized enchantment name in gray. Only this
                        // single line is set, replacing any lore the item had.
                        lores.add(ChatColor.GRAY + langCfg.getString("Names.Quarry"));
                        meta.setLore(lores);
                        item.setItemMeta(meta);
                        // addItem returns whatever did not fit, and that result is not used here,
                        // so a player with a full inventory receives nothing but still gets a true
                        // return.
                        p.getInventory().addItem(item);
                        return true;
                    }
                    // Non-player senders get no chat reply, only a plugin log entry. Arrow cases
                    // do not fall through, so control leaves the switch and reaches the final
                    // return false.
                    BetterLiving.INSTANCE.log(langCfg.getString("Message.notaPlayer"));
                }
                case "lumberjack" -> {
                    if (sender instanceof Player p) {
                        if (!p.hasPermission("betterliving.command.lumberjack")) {
                            p.sendMessage(BetterLiving.PREFIX + langCfg.getString("Message.noPermission"));
                            return false;
                        }

                        ItemStack item = new ItemStack(Material.ENCHANTED_BOOK);
                        item.addUnsafeEnchantment(CustomEnchants.LUMBERJACK, 1);

                        ItemMeta meta = item.getItemMeta();
                        List<String> lores = new ArrayList<>();
                        lores.add(ChatColor.GRAY + langCfg.getString("Names.Lumberjack"));
                        meta.setLore(lores);
                        item.setItemMeta(meta);
                        p.getInventory().addItem(item);
                        return true;
                    }
                    BetterLiving.INSTANCE.log(langCfg.getString("Message.notaPlayer"));
                }
                case "telepathy" -> {
                    if (sender instanceof Player p) {
                        if (!p.hasPermission("betterliving.command.telepathy")) {
                            p.sendMessage(BetterLiving.PREFIX + langCfg.getString("Message.noPermission"));
                            return false;
                        }

                        ItemStack item = new ItemStack(Material.ENCHANTED_BOOK);
                        item.addUnsafeEnchantment(CustomEnchants.TELEPATHY, 1);

                        ItemMeta meta = item.getItemMeta();
                        List<String> lores = new ArrayList<>();
                        lores.add(ChatColor.GRAY + langCfg.getString("Names.Telepathy"));
                        meta.setLore(lores);
                        item.setItemMeta(meta);
                        p.getInventory().addItem(item);
                        return true;
                    }
                    BetterLiving.INSTANCE.log(langCfg.getString("Message.notaPlayer"));
                }
                case "farmer" -> {
                    if (sender instanceof Player p) {
                        if (!p.hasPermission("betterliving.command.farmer")) {
                            p.sendMessage(BetterLiving.PREFIX + langCfg.getString("Message.noPermission"));
                            return false;
                        }

                        ItemStack item = new ItemStack(Material.ENCHANTED_BOOK);
                        item.addUnsafeEnchantment(CustomEnchants.FARMER, 1);

                        ItemMeta meta = item.getItemMeta();
                        List<String> lores = new ArrayList<>();
                        // Appends " I" so a default Farmer book is labelled like the level-1 book
                        // from the two-argument branch.
                        lores.add(ChatColor.GRAY + langCfg.getString("Names.Farmer") + " I");
                        meta.setLore(lores);
                        item.setItemMeta(meta);
                        p.getInventory().addItem(item);
                        return true;
                    }
                    BetterLiving.INSTANCE.log(langCfg.getString("Message.notaPlayer"));
                }
                case "binding" -> {
                    if (sender instanceof Player p) {
                        if (!p.hasPermission("betterliving.command.binding")) {
                            p.sendMessage(BetterLiving.PREFIX + langCfg.getString("Message.noPermission"));
                            return false;
                        }

                        ItemStack item = new ItemStack(Material.ENCHANTED_BOOK);
                        item.addUnsafeEnchantment(CustomEnchants.BINDING, 1);

                        ItemMeta meta = item.getItemMeta();
                        List<String> lores = new ArrayList<>();
                        lores.add(ChatColor.GRAY + langCfg.getString("Names.Binding"));
                        meta.setLore(lores);
                        item.setItemMeta(meta);
                        p.getInventory().addItem(item);
                        return true;
                    }
                    BetterLiving.INSTANCE.log(langCfg.getString("Message.notaPlayer"));
                }
                case "nightvision" -> {
                    if (sender instanceof Player p) {
                        if (!p.hasPermission("betterliving.command.nightvision")) {
                            p.sendMessage(BetterLiving.PREFIX + langCfg.getString("Message.noPermission"));
                            return false;
                        }

                        ItemStack item = new ItemStack(Material.ENCHANTED_BOOK);
                        item.addUnsafeEnchantment(CustomEnchants.NIGHT_VISION, 1);

                        ItemMeta meta = item.getItemMeta();
                        List<String> lores = new ArrayList<>();
                        lores.add(ChatColor.GRAY + langCfg.getString("Names.NightVision"));
                        meta.setLore(lores);
                        item.setItemMeta(meta);
                        p.getInventory().addItem(item);
                        return true;
                    }
                    BetterLiving.INSTANCE.log(langCfg.getString("Message.notaPlayer"));
                }
                case "cutclean" -> {
                    if (sender instanceof Player p) {
                        if (!p.hasPermission("betterliving.command.cutclean")) {
                            p.sendMessage(BetterLiving.PREFIX + langCfg.getString("Message.noPermission"));
                            return false;
                        }

                        ItemStack item = new ItemStack(Material.ENCHANTED_BOOK);
                        item.addUnsafeEnchantment(CustomEnchants.CUT_CLEAN, 1);

                        ItemMeta meta = item.getItemMeta();
                        List<String> lores = new ArrayList<>();
                        lores.add(ChatColor.GRAY + langCfg.getString("Names.CutClean"));
                        meta.setLore(lores);
                        item.setItemMeta(meta);
                        p.getInventory().addItem(item);
                        return true;
                    }
                    BetterLiving.INSTANCE.log(langCfg.getString("Message.notaPlayer"));
                }
                // Help has no permission check; it only filters which lines it prints.
                case "help" -> {

                    // When true, every command line is shown regardless of permissions; when
                    // false, each line is shown only if the sender holds that command's permission
                    // node.
                    boolean show = BetterLiving.INSTANCE.getConfig().getBoolean("Settings.showAllHelpCommands");

                    sender.sendMessage("§6=================||  §l§aBetter Living Help  §r§6||=================");

                    // The centered version line is sent only to players, because
                    // MessageUtil.sendCenteredMessage takes a Player; console output skips it.
                    if (sender instanceof Player player) MessageUtil.sendCenteredMessage(player, "  §8§ov" + BetterLiving.INSTANCE.getDescription().getVersion() + " by Tovrin");
                    sender.sendMessage("");
                    sender.sendMessage(colorCode + "/betterliving  |  bl");
                    sender.sendMessage(colorCode + "/bl help§r: " + langCfg.getString("Help.help"));

                    // Keep this list and the permission-filtered one below in the same order and
                    // wording, since they describe the same commands.
                    if (show){
                        sender.sendMessage(colorCode + "/bl reload | rl§r: " + langCfg.getString("Help.reload"));
                        sender.sendMessage(colorCode + "/bl quarry§r: " + langCfg.getString("Help.quarry"));
                        sender.sendMessage(colorCode + "/bl telepathy§r: " + langCfg.getString("Help.telepathy"));
                        sender.sendMessage(colorCode + "/bl lumberjack§r: " + langCfg.getString("Help.lumberjack"));
                        sender.sendMessage(colorCode + "/bl farmer §o<opt. level>§r: " + langCfg.getString("Help.farmer"));
                        sender.sendMessage(colorCode + "/bl binding§r: " + langCfg.getString("Help.binding"));
                        sender.sendMessage(colorCode + "/bl nightvision§r: " + langCfg.getString("Help.nightvision"));
                        sender.sendMessage(colorCode + "/bl cutclean§r: " + langCfg.getString("Help.cutclean"));
                        sender.sendMessage(colorCode + "/sethome§r: " + langCfg.getString("Help.sethome"));
                        sender.sendMessage(colorCode + "/home§r: " + langCfg.getString("Help.home"));
                        sender.sendMessage(colorCode + "/spawn§r: " + langCfg.getString("Help.spawn"));
                        sender.sendMessage(colorCode + "/setwarp <name>§r: " + langCfg.getString("Help.setwarp"));
                        sender.sendMessage(colorCode + "/delwarp <name>§r: " + langCfg.getString("Help.delwarp"));
                        sender.sendMessage(colorCode + "/warp <name>§r: " + langCfg.getString("Help.warp"));
                    } else {
                        if (sender.hasPermission("betterliving.reload")) sender.sendMessage(colorCode + "/bl reload | rl§r: " + langCfg.getString("Help.reload"));
                        if (sender.hasPermission("betterliving.command.quarry")) sender.sendMessage(colorCode + "/bl quarry§r: " + langCfg.getString("Help.quarry"));
                        if (sender.hasPermission("betterliving.command.telepathy")) sender.sendMessage(colorCode + "/bl telepathy§r: " + langCfg.getString("Help.telepathy"));
                        if (sender.hasPermission("betterliving.command.lumberjack")) sender.sendMessage(colorCode + "/bl lumberjack§r: " + langCfg.getString("Help.lumberjack"));
                        if (sender.hasPermission("betterliving.command.farmer")) sender.sendMessage(colorCode + "/bl farmer §o<opt. level>§r: " + langCfg.getString("Help.farmer"));
                        if (sender.hasPermission("betterliving.command.binding")) sender.sendMessage(colorCode + "/bl binding§r: " + langCfg.getString("Help.binding"));
                        if (sender.hasPermission("betterliving.command.nightvision")) sender.sendMessage(colorCode + "/bl nightvision§r: " + langCfg.getString("Help.nightvision"));
                        if (sender.hasPermission("betterliving.command.cutclean")) sender.sendMessage(colorCode + "/bl cutclean§r: " + langCfg.getString("Help.cutclean"));
                        // One node covers both /sethome and /home.
                        if (sender.hasPermission("betterliving.home")) {
                            sender.sendMessage(colorCode + "/sethome§r: " + langCfg.getString("Help.sethome"));
                            sender.sendMessage(colorCode + "/home§r: " + langCfg.getString("Help.home"));
                        }
                        if (sender.hasPermission("betterliving.warp.spawn.use")) sender.sendMessage(colorCode + "/spawn§r: " + langCfg.getString("Help.spawn"));
                        // One node covers both /setwarp and /delwarp, so both are listed together.
                        if (sender.hasPermission("betterliving.warp.set")) {
                            sender.sendMessage(colorCode + "/setwarp <name>§r: " + langCfg.getString("Help.setwarp"));
                            sender.sendMessage(colorCode + "/delwarp <name>§r: " + langCfg.getString("Help.delwarp"));
                        }
                        if (sender.hasPermission("betterliving.warp.use")) sender.sendMessage(colorCode + "/warp <name>§r: " + langCfg.getString("Help.warp"));
                    }
                    // Printed in both modes with no permission check, after the mode-specific
                    // lines.
                    sender.sendMessage(colorCode + "/warps§r: " + langCfg.getString("Help.warps"));
                    sender.sendMessage("");
                    sender.sendMessage("§6=====================================================");
                    return true;
                }
                // Any other single word, including a known word in the wrong case, gets the
                // invalidArgument message plus the usage reply.
                default -> {
                    sender.sendMessage(BetterLiving.PREFIX + langCfg.getString("Message.invalidArgument"));
                    return false;
                }
            }


        } else if (args.length == 2 && args[0].equals("farmer") && (args[1].equals("1") || args[1].equals("2") || args[1].equals("3") || args[1].equals("4"))){
            // Reached only with exactly two arguments where the first is "farmer" and the second
            // is one of "1" to "4". Any other pair, such as "farmer 5", and any call with three or
            // more arguments take the else branch.
            if (sender instanceof Player p) {
                if (!p.hasPermission("betterliving.command.farmer")) {
                    p.sendMessage(BetterLiving.PREFIX + langCfg.getString("Message.noPermission"));
                    return false;
                }

                // Holds the Roman numeral suffix for the lore. For example, "/bl farmer 3" sets "
                // III" and a Farmer level of 3.
                String lvlName = "";

                if (args[1].equals("1")) lvlName = " I";
                if (args[1].equals("2")) lvlName = " II";
                if (args[1].equals("3")) lvlName = " III";
                if (args[1].equals("4")) lvlName = " IV";

                ItemStack item = new ItemStack(Material.ENCHANTED_BOOK);
                // parseInt cannot throw here because the branch condition already limits args[1]
                // to "1" through "4"; the numeric level and the lvlName suffix come from the same
                // argument.
                item.addUnsafeEnchantment(CustomEnchants.FARMER, Integer.parseInt(args[1]));

                ItemMeta meta = item.getItemMeta();
                List<String> lores = new ArrayList<>();
                lores.add(ChatColor.GRAY + langCfg.getString("Names.Farmer") + lvlName);
                meta.setLore(lores);
                item.setItemMeta(meta);
                p.getInventory().addItem(item);
                return true;
            }
            // As in the single-argument book cases, a non-player sender only causes a log entry
            // and then falls through to return false.
            BetterLiving.INSTANCE.log(langCfg.getString("Message.notaPlayer"));
        } else {
            // Covers two-argument input other than a valid farmer level, and any input with three
            // or more arguments.
            sender.sendMessage(BetterLiving.PREFIX + langCfg.getString("Message.invalidArgument"));
            return false;
        }

        // Reached only on the non-player paths; every other path returns earlier.
        return false;
    }

    /**
     * Never returns null. An empty list means no suggestions, whereas null would make Bukkit fall
     * back to suggesting online player names. The suggestions are not filtered by what the sender
     * has already typed.
     */
    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {

        ArrayList<String> list = new ArrayList<>();

        // Same flag as the help listing, so in show mode every subcommand is suggested even to
        // senders who would be refused.
        boolean show = BetterLiving.INSTANCE.getConfig().getBoolean("Settings.showAllHelpCommands");

        if (show) {
            if (args.length == 1) {
                list.add("quarry");
                list.add("telepathy");
                list.add("lumberjack");
                list.add("farmer");
                list.add("binding");
                list.add("nightvision");
                list.add("cutclean");
                list.add("reload");
                list.add("rl");
                list.add("help");
            }

            // Levels are suggested only when the first argument is exactly "farmer", matching the
            // two-argument branch of onCommand.
            if (args.length == 2 && args[0].equals("farmer")) {
                list.add("1");
                list.add("2");
                list.add("3");
                list.add("4");
            }
        } else {
            // Each word is offered only when the sender holds the permission that onCommand checks
            // for it.
            if (args.length == 1) {
                if (sender.hasPermission("betterliving.command.quarry"))
                    list.add("quarry");
                if (sender.hasPermission("betterliving.command.telepathy"))
                    list.add("telepathy");
                if (sender.hasPermission("betterliving.command.lumberjack"))
                    list.add("lumberjack");
                if (sender.hasPermission("betterliving.command.farmer"))
                    list.add("farmer");
                if (sender.hasPermission("betterliving.command.binding"))
                    list.add("binding");
                if (sender.hasPermission("betterliving.command.nightvision"))
                    list.add("nightvision");
                if (sender.hasPermission("betterliving.command.cutclean"))
                    list.add("cutclean");
                if (sender.hasPermission("betterliving.reload"))
                    list.add("reload");
                // Both "reload" and "rl" hang on the same node because onCommand treats them as
                // one case.
                if (sender.hasPermission("betterliving.reload"))
                    list.add("rl");
                // Always offered, since help needs no permission in onCommand.
                list.add("help");
            }

            // Without the farmer permission, no level numbers are suggested, even though "farmer"
            // may have been typed.
            if (args.length == 2 && args[0].equals("farmer")) {
                if (sender.hasPermission("betterliving.command.farmer")) {
                    list.add("1");
                    list.add("2");
                    list.add("3");
                    list.add("4");
                }
            }
        }

        // For zero arguments, three or more arguments, or a second argument after anything other
        // than "farmer", the list stays empty.
        return list;
    }
}
