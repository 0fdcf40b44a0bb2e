/*
 * When a player catches a fish and has a free inventory slot, they may receive an enchanted book
 * with one custom enchantment at level 1. Each custom enchantment has a config list of percent
 * chances indexed by the Luck of the Sea level of a fishing rod held in the main hand, or index 0
 * otherwise. Enchantments are tried in order, and the first successful roll gives the book and
 * ends the handler.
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
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class FishingListener implements Listener {

	//Config
	FileConfiguration config = BetterLiving.INSTANCE.getConfig();
	
	//Random Number
	private static Integer getRandomInt(Integer min, Integer max) {
		Random random = new Random();
		return random.nextInt(max + 1 - min) + min;
	}
	
	/**
	 * Builds a book with the enchantment at level 1 and a gray lore line of the translated name,
	 * with " I" only for multi-level enchantments, then adds it to the player's inventory.
	 */
	private void getItem(Player player, Enchantment enchantment, String NamePath) {
		 ItemStack item = new ItemStack(Material.ENCHANTED_BOOK);
		 item.addUnsafeEnchantment(enchantment, 1);
		 
		 String lvl = "";
		 
		 if(enchantment.getMaxLevel() != 1) {
				lvl = " I";
		 }
			
		 ItemMeta meta = item.getItemMeta();
		 List<String> lore = new ArrayList<>();
		 
		 lore.add(ChatColor.GRAY + LangConfig.get().getString(NamePath) +lvl);
		 
		 meta.setLore(lore);
		 item.setItemMeta(meta);
		 
		 player.getInventory().addItem(item);
	}
	
	@EventHandler
	public void onPlayerFish(PlayerFishEvent event) {
		// List order must follow CustomEnchants.NamePaths, and each list needs an entry for every
		// Luck level that can occur, because it is read with get(luckLvl).
		List<Double>[] fishingProbability = new List[]{config.getDoubleList("Settings.fishingQuarryProbability"), config.getDoubleList("Settings.fishingTelepathyProbability"), config.getDoubleList("Settings.fishingLumberjackProbability"), config.getDoubleList("Settings.fishingFarmerProbability"), config.getDoubleList("Settings.fishingBindingProbability"), config.getDoubleList("Settings.fishingNightVisionProbability"), config.getDoubleList("Settings.fishingCutCleanProbability")};
		
		if(!config.getBoolean("Settings.canFishBook")) {
			return;
		}
		
		String[]NamePaths = CustomEnchants.NamePaths;
		Enchantment[]enchants = CustomEnchants.enchants;
		
		if(event.getState() == PlayerFishEvent.State.CAUGHT_FISH) {
			Player player = event.getPlayer();
			int luckLvl = 0;
			
			if(player.getInventory().getItemInMainHand().getType() == Material.FISHING_ROD) {
				luckLvl = player.getInventory().getItemInMainHand().getEnchantmentLevel(Enchantment.LUCK);
			}
			
			// firstEmpty returns -1 when the inventory is full, so no book is rolled then.
			if(player.getInventory().firstEmpty() != -1) {
				for(int i = 0; i < NamePaths.length; i++) {
					if(fishingProbability[i].get(luckLvl) != 0) {
						double rand = getRandomInt(1, 10000)/100.0;
						// Example: with the list [1.0, 2.0, 3.0] and Luck II, get(2) gives 3.0, so
						// rolls up to 3.00 out of 100.00 win.
						if(rand <= fishingProbability[i].get(luckLvl)) {
							getItem(player, enchants[i], NamePaths[i]);
							return;
						}
					}
				}
			}
		}
	}
	
}
