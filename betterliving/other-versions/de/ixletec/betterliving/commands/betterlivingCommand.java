/*
 * Handles /betterliving and /bl together with their tab completion. With no argument it prints a
 * banner. With one argument it hands out a custom enchanted book, reloads configuration or prints
 * a help list. With two arguments it gives a Farmer book of a chosen level. All message texts come
 * from the language file, and the help colour is resolved from its helpColorCode name on every
 * call. Help output and tab completion either list everything or filter by the sender's
 * permissions, depending on Settings.showAllHelpCommands.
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

public class betterlivingCommand implements CommandExecutor, TabCompleter {
	@Override
	public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
		FileConfiguration langConfig = LangConfig.get();
		String helpColorcode = langConfig.getString("helpColorCode");
		String colorCode;
		// Maps a ChatColor constant name from helpColorCode to its colour string. Any unlisted
		// name, including format codes such as BOLD, falls back to yellow, the same as the YELLOW
		// case.
		switch (helpColorcode) {
			case "BLACK" -> colorCode = ChatColor.BLACK.toString();
			case "DARK_BLUE" -> colorCode = ChatColor.DARK_BLUE.toString();
			case "DARK_GREEN" -> colorCode = ChatColor.DARK_GREEN.toString();
			case "DARK_AQUA" -> colorCode = ChatColor.DARK_AQUA.toString();
			case "DARK_RED" -> colorCode = ChatColor.DARK_RED.toString();
			case "DARK_PURPLE" -> colorCode = ChatColor.DARK_PURPLE.toString();
			case "GOLD" -> colorCode = ChatColor.GOLD.toString();
			case "GRAY" -> colorCode = ChatColor.GRAY.toString();
			case "DARK_GRAY" -> colorCode = ChatColor.DARK_GRAY.toString();
			case "BLUE" -> colorCode = ChatColor.BLUE.toString();
			case "GREEN" -> colorCode = ChatColor.GREEN.toString();
			case "AQUA" -> colorCode = ChatColor.AQUA.toString();
			case "RED" -> colorCode = ChatColor.RED.toString();
			case "LIGHT_PURPLE" -> colorCode = ChatColor.LIGHT_PURPLE.toString();
			case "YELLOW" -> colorCode = ChatColor.YELLOW.toString();
			case "WHITE" -> colorCode = ChatColor.WHITE.toString();
			default -> colorCode = ChatColor.YELLOW.toString();
		}
		// With no arguments, only the banner with the plugin.yml version and the hint to /bl help
		// are sent.
		if(args.length == 0) {
			sender.sendMessage(ChatColor.GOLD + "Better Living   " + ChatColor.GRAY + "v" + BetterLiving.INSTANCE.getDescription().getVersion() + "  by Fenwick");
			sender.sendMessage(colorCode + "/bl help " + ChatColor.RESET + "for all commands");
			return true;
		}else if(args.length == 1) {
			// Arrow cases do not fall through. A book case that refuses its sender leaves the
			// switch and reaches the final return false.
			switch (args[0]) {
				case "quarry" -> {
					// Book cases need a Player because the item goes into that player's inventory.
					// A console sender gets only a console log line, while a player without the
					// permission gets the noPermission message.
					if (sender instanceof Player player) {
						if (player.hasPermission("betterliving.command.quarry")) {
							ItemStack item = new ItemStack(Material.ENCHANTED_BOOK);
							// addUnsafeEnchantment skips Bukkit's level and item-type checks, so
							// the custom enchantment can be put on a book.
							item.addUnsafeEnchantment(CustomEnchants.QUARRY, 1);
							ItemMeta meta = item.getItemMeta();
							List<String> lore = new ArrayList<>();
							// The lore line shows the localized enchantment name in gray.
							lore.add(ChatColor.GRAY + langConfig.getString("Names.Quarry"));
							meta.setLore(lore);
							item.setItemMeta(meta);
							player.getInventory().addItem(item);
							return true;
						} else {
							player.sendMessage(BetterLiving.PREFIX + langConfig.getString("Message.noPermission"));
						}
					} else {
						BetterLiving.INSTANCE.log(langConfig.getString("Message.notaPlayer"));
					}
				}
				case "lumberjack" -> {
					if (sender instanceof Player player) {
						if (player.hasPermission("betterliving.command.lumberjack")) {
							ItemStack item = new ItemStack(Material.ENCHANTED_BOOK);
							item.addUnsafeEnchantment(CustomEnchants.LUMBERJACK, 1);
							ItemMeta meta = item.getItemMeta();
							List<String> lore = new ArrayList<>();
							lore.add(ChatColor.GRAY + langConfig.getString("Names.Lumberjack"));
							meta.setLore(lore);
							item.setItemMeta(meta);
							player.getInventory().addItem(item);
							return true;
						} else {
							player.sendMessage(BetterLiving.PREFIX + langConfig.getString("Message.noPermission"));
						}
					} else {
						BetterLiving.INSTANCE.log(langConfig.getString("Message.notaPlayer"));
					}
				}
				case "telepathy" -> {
					if (sender instanceof Player player) {
						if (player.hasPermission("betterliving.command.telepathy")) {
							ItemStack item = new ItemStack(Material.ENCHANTED_BOOK);
							item.addUnsafeEnchantment(CustomEnchants.TELEPATHY, 1);
							ItemMeta meta = item.getItemMeta();
							List<String> lore = new ArrayList<>();
							lore.add(ChatColor.GRAY + langConfig.getString("Names.Telepathy"));
							meta.setLore(lore);
							item.setItemMeta(meta);
							player.getInventory().addItem(item);
							return true;
						} else {
							player.sendMessage(BetterLiving.PREFIX + langConfig.getString("Message.noPermission"));
						}
					} else {
						BetterLiving.INSTANCE.log(langConfig.getString("Message.notaPlayer"));
					}
				}
				case "farmer" -> {
					if (sender instanceof Player player) {
						if (player.hasPermission("betterliving.command.farmer")) {
							ItemStack item = new ItemStack(Material.ENCHANTED_BOOK);
							item.addUnsafeEnchantment(CustomEnchants.FARMER, 1);
							ItemMeta meta = item.getItemMeta();
							List<String> lore = new ArrayList<>();
							// Farmer given without a level is level 1, so its lore gets the
							// numeral I, matching the two-argument form below.
							lore.add(ChatColor.GRAY + langConfig.getString("Names.Farmer") + " I");
							meta.setLore(lore);
							item.setItemMeta(meta);
							player.getInventory().addItem(item);
							return true;
						} else {
							player.sendMessage(BetterLiving.PREFIX + langConfig.getString("Message.noPermission"));
						}
					} else {
						BetterLiving.INSTANCE.log(langConfig.getString("Message.notaPlayer"));
					}
				}
				// Reload re-reads the language file and config.yml. Listener registration happens
				// only in onEnable, so listener toggles changed in config are not applied by this
				// branch.
				case "reload", "rl" -> {
					if (sender.hasPermission("betterliving.reload")) {
						LangConfig.reload();
						BetterLiving.INSTANCE.reloadConfig();
						sender.sendMessage(BetterLiving.PREFIX + LangConfig.get().getString("reloadComplete"));
						return true;
					} else {
						sender.sendMessage(BetterLiving.PREFIX + langConfig.getString("Message.noPermission"));
						return false;
					}
				}
				case "help" -> {
					// With showAllHelpCommands on, every line is listed whatever the sender's
					// permissions; otherwise each line appears only for senders holding its
					// permission. The /bl help and /warps lines are sent in both modes.
					boolean show = BetterLiving.INSTANCE.getConfig().getBoolean("Settings.showAllHelpCommands");
					sender.sendMessage("§6=================||  §l§aBetter Living Help  §r§6||=================");
					// sendCenteredMessage takes a Player, so only players get the centered version
					// line and the console skips it.
					if(sender instanceof Player) MessageUtil.sendCenteredMessage((Player) sender, "  " + ChatColor.DARK_GRAY + ChatColor.ITALIC + "v" + BetterLiving.INSTANCE.getDescription().getVersion() + " by Fenwick");
					sender.sendMessage("");
					sender.sendMessage(colorCode + "/betterliving  |  bl");
					sender.sendMessage(colorCode + "/bl help" + ChatColor.RESET + ": " + langConfig.getString("Help.help"));
					if(show) {
						sender.sendMessage(colorCode + "/bl reload | rl" + ChatColor.RESET + ": " + langConfig.getString("Help.reload"));
						sender.sendMessage(colorCode + "/bl quarry" + ChatColor.RESET + ": " + langConfig.getString("Help.quarry"));
						sender.sendMessage(colorCode + "/bl telepathy" + ChatColor.RESET + ": " + langConfig.getString("Help.telepathy"));
						sender.sendMessage(colorCode + "/bl lumberjack" + ChatColor.RESET + ": " + langConfig.getString("Help.lumberjack"));
						sender.sendMessage(colorCode + "/bl farmer " + ChatColor.ITALIC + "<opt. level>" + ChatColor.RESET + ": " + langConfig.getString("Help.farmer"));
						sender.sendMessage(colorCode + "/sethome" + ChatColor.RESET + ": " + langConfig.getString("Help.sethome"));
						sender.sendMessage(colorCode + "/home" + ChatColor.RESET + ": " + langConfig.getString("Help.home"));
						sender.sendMessage(colorCode + "/spawn" + ChatColor.RESET + ": " + langConfig.getString("Help.spawn"));
						sender.sendMessage(colorCode + "/setwarp <name>" + ChatColor.RESET + ": " + langConfig.getString("Help.setwarp"));
						sender.sendMessage(colorCode + "/delwarp <name>" + ChatColor.RESET + ": " + langConfig.getString("Help.delwarp"));
						sender.sendMessage(colorCode + "/warp <name>" + ChatColor.RESET + ": " + langConfig.getString("Help.warp"));
					}else {
						if(sender.hasPermission("betterliving.reload")) sender.sendMessage(colorCode + "/bl reload | rl" + ChatColor.RESET + ": " + langConfig.getString("Help.reload"));
						if(sender.hasPermission("betterliving.command.quarry")) sender.sendMessage(colorCode + "/bl quarry" + ChatColor.RESET + ": " + langConfig.getString("Help.quarry"));
						if(sender.hasPermission("betterliving.command.telepathy")) sender.sendMessage(colorCode + "/bl telepathy" + ChatColor.RESET + ": " + langConfig.getString("Help.telepathy"));
						if(sender.hasPermission("betterliving.command.lumberjack")) sender.sendMessage(colorCode + "/bl lumberjack" + ChatColor.RESET + ": " + langConfig.getString("Help.lumberjack"));
						if(sender.hasPermission("betterliving.command.farmer")) sender.sendMessage(colorCode + "/bl farmer " + ChatColor.ITALIC + "<opt. level>" + ChatColor.RESET + ": " + langConfig.getString("Help.farmer"));
						// One permission covers both /sethome and /home, and betterliving.warp.set
						// covers both /setwarp and /delwarp.
						if(sender.hasPermission("betterliving.home")) {
							sender.sendMessage(colorCode + "/sethome" + ChatColor.RESET + ": " + langConfig.getString("Help.sethome"));
							sender.sendMessage(colorCode + "/home" + ChatColor.RESET + ": " + langConfig.getString("Help.home"));
						}
						if(sender.hasPermission("betterliving.warp.spawn.use")) sender.sendMessage(colorCode + "/spawn" + ChatColor.RESET + ": " + langConfig.getString("Help.spawn"));
						if(sender.hasPermission("betterliving.warp.set")) {
							sender.sendMessage(colorCode + "/setwarp <name>" + ChatColor.RESET + ": " + langConfig.getString("Help.setwarp"));
							sender.sendMessage(colorCode + "/delwarp <name>" + ChatColor.RESET + ": " + langConfig.getString("Help.delwarp"));
						}
						if(sender.hasPermission("betterliving.warp.use")) sender.sendMessage(colorCode + "/warp <name>" + ChatColor.RESET + ": " + langConfig.getString("Help.warp"));
					}
					sender.sendMessage(colorCode + "/warps" + ChatColor.RESET + ": " + langConfig.getString("Help.warps"));
					sender.sendMessage("");
					sender.sendMessage("§6=====================================================");
					return true;
				}
				default -> {
					sender.sendMessage(BetterLiving.PREFIX + langConfig.getString("Message.invalidArgument"));
					return false;
				}
			}
		}else if(args.length == 2) {
			// Two arguments are accepted only as farmer followed by exactly one of the strings 1,
			// 2, 3 or 4, which keeps the parseInt below from failing. For example, farmer 5 or
			// farmer 01 is rejected with invalidArgument.
			if(!"farmer".equals(args[0]) || !(args[1].equals("1") || args[1].equals("2") || args[1].equals("3") || args[1].equals("4"))) {
				sender.sendMessage(BetterLiving.PREFIX + langConfig.getString("Message.invalidArgument"));
				return false;
			}
			if (sender instanceof Player player) {
				if (player.hasPermission("betterliving.command.farmer")) {
					// Turns the level into a Roman numeral for the lore. For example, args[1] "3"
					// gives the lore suffix " III" and enchantment level 3.
					String lvlName = "";
					if(args[1].equals("1")) lvlName = " I";
					if(args[1].equals("2")) lvlName = " II";
					if(args[1].equals("3")) lvlName = " III";
					if(args[1].equals("4")) lvlName = " IV";
					ItemStack item = new ItemStack(Material.ENCHANTED_BOOK);
					item.addUnsafeEnchantment(CustomEnchants.FARMER, Integer.parseInt(args[1]));
					ItemMeta meta = item.getItemMeta();
					List<String> lore = new ArrayList<>();
					lore.add(ChatColor.GRAY + langConfig.getString("Names.Farmer") + lvlName);
					meta.setLore(lore);
					item.setItemMeta(meta);
					player.getInventory().addItem(item);
					return true;
				} else {
					player.sendMessage(BetterLiving.PREFIX + langConfig.getString("Message.noPermission"));
				}
			} else {
				BetterLiving.INSTANCE.log(langConfig.getString("Message.notaPlayer"));
			}
		}else {
			// Three or more arguments are always rejected.
			sender.sendMessage(BetterLiving.PREFIX + langConfig.getString("Message.invalidArgument"));
			return false;
		}
		// Reached when a book request is refused, either because of a console sender or a missing
		// permission. Returning false makes Bukkit also show the command's usage text from
		// plugin.yml.
		return false;
	}

	@Override
	public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
		ArrayList<String> list = new ArrayList<>();
		// Completion follows the same rule as help. With showAllHelpCommands on, all subcommands
		// are offered; otherwise only those the sender's permissions allow, with help always
		// offered.
		boolean show = BetterLiving.INSTANCE.getConfig().getBoolean("Settings.showAllHelpCommands");
		if(show) {
			if(args.length == 1) {
					list.add("quarry");
					list.add("telepathy");
					list.add("lumberjack");
					list.add("farmer");
					list.add("reload");
					list.add("rl");
					list.add("help");
			}
			if(args.length == 2) {
				// Levels 1 to 4 are offered only after farmer, matching exactly what onCommand
				// accepts.
				if(args[0].equals("farmer")) {
					list.add("1");
					list.add("2");
					list.add("3");
					list.add("4");
				}
			}
		}else {
			if(args.length == 1) {
				if(sender.hasPermission("betterliving.command.quarry")) list.add("quarry");
				if(sender.hasPermission("betterliving.command.telepathy")) list.add("telepathy");
				if(sender.hasPermission("betterliving.command.lumberjack")) list.add("lumberjack");
				if(sender.hasPermission("betterliving.command.farmer")) list.add("farmer");
				if(sender.hasPermission("betterliving.reload")) list.add("reload");
				if(sender.hasPermission("betterliving.reload")) list.add("rl");
				list.add("help");
			}
			// In the filtered mode the levels also require the farmer permission, so a sender
			// without it gets no suggestions here.
			if(args.length == 2 && args[0].equals("farmer")) {
				if(sender.hasPermission("betterliving.command.farmer")) {
					list.add("1");
					list.add("2");
					list.add("3");
					list.add("4");
				}
			}
		}
		// Returns an empty list rather than null for other argument positions, so Bukkit offers no
		// suggestions instead of falling back to player names.
		return list;
	}
}
