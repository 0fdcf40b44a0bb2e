/*
 * Gives an item enchanted at an enchanting table a chance to also receive one custom enchantment
 * at level 1. For each custom enchantment in order, a roll from 0.01 to 100.00 is compared with
 * its configured table probability plus the spent level cost divided by a divider. The first
 * enchantment that passes and fits the item, or any when the item is a plain book, is added with a
 * single gray lore line, and the rest are not tried.
 */
package de.ixletec.betterliving.eventlistener;

import de.ixletec.betterliving.BetterLiving;
import de.ixletec.betterliving.utils.config.LangConfig;
import de.ixletec.betterliving.utils.enchantments.CustomEnchants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.inventory.meta.ItemMeta;

public class EnchantingTableListener implements Listener {

	//Config
	FileConfiguration config = BetterLiving.INSTANCE.getConfig();
	
	//Random Number
	private static Integer getRandomInt(Integer min, Integer max) {
		// Returns an int from min to max inclusive, since nextInt gives 0 to max - min.
		Random random = new Random();
		return random.nextInt(max + 1 - min) + min;
	}
	
	@EventHandler
	public void onEnchant(EnchantItemEvent event) {
		// This order must match CustomEnchants.NamePaths and enchants, as all three are indexed by
		// i.
		Double []tableProbability = {config.getDouble("Settings.tableQuarryProbability"), config.getDouble("Settings.tableTelepathyProbability"), config.getDouble("Settings.tableLumberjackProbability"), config.getDouble("Settings.tableFarmerProbability"), config.getDouble("Settings.tableBindingProbability"), config.getDouble("Settings.tableNightVisionProbability"), config.getDouble("Settings.tableCutCleanProbability")};
		int cost = event.getExpLevelCost();
		//Wenn Enchanting over Table ausgeschaltet ist O -> Break
		if (!config.getBoolean("Settings.EnchantingOverTable")) {
			return;
		}
		
		String []NamePaths = CustomEnchants.NamePaths;
		Enchantment []enchants = CustomEnchants.enchants;
		
		double divider = config.getDouble("Settings.divider");
		
		// An unset or zero divider falls back to 3, which also keeps the division below from
		// dividing by zero.
		if(divider == 0) {
			divider = 3;
		}
		
		
		for(int i = 0; i < NamePaths.length; i++) {

			if(tableProbability[i] != 0) {
				double rand = getRandomInt(1, 10000)/100.0;
				// Example: probability 5 and a 30-level cost with divider 3 give a threshold of
				// 15, so rolls up to 15.00 pass, about a 15% chance.
				if(rand <= (tableProbability[i] + (cost/divider))) 

					if(CustomEnchants.materials[i].contains(event.getItem().getType()) || event.getItem().getType() == Material.BOOK) {
							String lvl = "";
							if(enchants[i].getMaxLevel() != 1) {
								lvl = " I";
							}
							
							event.getItem().addUnsafeEnchantment(enchants[i], 1);
							ItemMeta meta = event.getItem().getItemMeta();
							List<String> lore = new ArrayList<>();
							
							// The item's lore is replaced by this single line.
							lore.add(ChatColor.GRAY + LangConfig.get().getString(NamePaths[i]) + lvl);
							
							meta.setLore(lore);
							event.getItem().setItemMeta(meta);
							return;
					}
			}
		}
	}

}
