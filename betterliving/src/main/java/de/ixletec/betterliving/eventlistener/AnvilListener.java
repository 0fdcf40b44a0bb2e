/*
 * Replaces the anvil result when custom enchantments from CustomEnchants are combined, for book
 * plus book, tool or helmet plus book, and tool plus tool. onPrepareAnvil picks the combination
 * and setItem builds the output: a copy of the first item with the merged custom enchantments, one
 * gray lore line per enchantment and a summed XP cost read from the config. onInvClick repeats the
 * merge on clicks, starting from the item currently in slot 2 and using only real enchantment
 * levels. Levels are written into lore by levelString and read back by getEnchLevel, so the two
 * formats must stay in step.
 */
package de.ixletec.betterliving.eventlistener;

import de.ixletec.betterliving.BetterLiving;
import de.ixletec.betterliving.utils.config.LangConfig;
import de.ixletec.betterliving.utils.enchantments.CustomEnchants;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AnvilListener implements Listener {
	
	//Config
	FileConfiguration config = BetterLiving.INSTANCE.getConfig();
	/**
	 * config and langConfig are fetched once, when the listener is constructed.
	 */
	FileConfiguration langConfig = LangConfig.get();
	/**
	 * ench, name, CustomEnchants.costs and CustomEnchants.materials are all indexed with the same
	 * i, so they must keep the same order and none may be shorter than ench.
	 */
	Enchantment[]ench = CustomEnchants.enchants;
	String[]name = CustomEnchants.NamePaths;
	
	//All ToolItems
	final Set<Material> toolTypes = EnumSet.of(	Material.WOODEN_AXE,
			Material.WOODEN_PICKAXE,
			Material.WOODEN_SHOVEL,
			Material.WOODEN_HOE,
			Material.STONE_AXE,
			Material.STONE_PICKAXE,
			Material.STONE_SHOVEL,
			Material.STONE_HOE,
			Material.GOLDEN_AXE,
			Material.GOLDEN_PICKAXE,
			Material.GOLDEN_SHOVEL,
			Material.GOLDEN_HOE,
			Material.IRON_AXE,
			Material.IRON_PICKAXE,
			Material.IRON_SHOVEL,
			Material.IRON_HOE,
			Material.DIAMOND_AXE,
			Material.DIAMOND_PICKAXE,
			Material.DIAMOND_SHOVEL,
			Material.DIAMOND_HOE,
			Material.NETHERITE_AXE,
			Material.NETHERITE_PICKAXE,
			Material.NETHERITE_SHOVEL,
			Material.NETHERITE_HOE,
			Material.LEATHER_HELMET,
			Material.CHAINMAIL_HELMET,
			Material.GOLDEN_HELMET,
			Material.IRON_HELMET,
			Material.DIAMOND_HELMET,
			Material.NETHERITE_HELMET,
			Material.TURTLE_HELMET
			);
	
	//Returns the Level in Roman Numbers
	private String levelString(int level, Enchantment enchantment) {
		// Single-level enchantments get no numeral; otherwise levels 1 to 10 become a space plus a
		// Roman numeral, e.g. 3 gives " III", and any other level gives an empty suffix.
		if(enchantment.getMaxLevel() == 1) {
			return "";
		}
		String result;
		switch (level) {
		case 1:
			result = " I";
			break;
		case 2:
			result = " II";
			break;
		case 3:
			result = " III";
			break;
		case 4:
			result = " IV";
			break;
		case 5:
			result = " V";
			break;
		case 6:
			result = " VI";
			break;
		case 7:
			result = " VII";
			break;
		case 8:
			result = " VIII";
			break;
		case 9:
			result = " IX";
			break;
		case 10:
			result = " X";
			break;
		default:
			result = "";
			break;
		}
		return result;
	}
	
	//Returns the XP Cost of a certain Enchantment
	private int getCost(int index, int lvl) {
		int cost;
		
		// A single-level enchantment reads one int at its cost path; otherwise the path holds one
		// cost per level, so level 3 reads the third entry (index 2), and lvl must lie between 1
		// and the list size.
		if(ench[index].getMaxLevel() == 1) {
			cost = config.getInt(CustomEnchants.costs[index]);
		}else {
			cost = config.getIntegerList(CustomEnchants.costs[index]).get(lvl-1);
		}

		return cost;
	}
	
	//Chekt, ob Enchantment zum Tooltyp passt
	private boolean isToolType(ItemStack firstItem, ItemStack secondItem) {
		// True when some enchantment i both allows the first item's material and is present on the
		// second item; the first item's own enchantments are not looked at.
		for(int i = 0; i < CustomEnchants.materials.length; i++) {
			if(CustomEnchants.materials[i].contains(firstItem.getType())) {
				if(secondItem.getItemMeta().hasEnchant(ench[i])) {
					return true;
				}
			}
		}
		return false;
	}

	//Reads the level from the enchantment or, if missing, from the lore
	private int getEnchLevel(ItemStack item, Enchantment enchantment, String name) {
		// The real enchantment level wins; only when it is 0 is the lore scanned for a gray line
		// made of the translated name plus a numeral, as levelString writes it. A bare name counts
		// as level 1, a later matching line overrides an earlier one, and 0 is returned when
		// nothing matches.
		int lvl = item.getEnchantmentLevel(enchantment);
		
		if(lvl == 0) {
			ItemMeta meta = item.getItemMeta();
			if(meta.hasLore()) {
				List<String>lore = meta.getLore();
				assert lore != null;
				for(String l : lore) {
					if(Objects.equals(l, ChatColor.GRAY + langConfig.getString(name) + " I") || Objects.equals(l, ChatColor.GRAY + langConfig.getString(name))){
						lvl = 1;
					}else if(Objects.equals(l, ChatColor.GRAY + langConfig.getString(name) + " II")) {
						lvl = 2;
					}else if(Objects.equals(l, ChatColor.GRAY + langConfig.getString(name) + " III")) {
						lvl = 3;
					}else if(Objects.equals(l, ChatColor.GRAY + langConfig.getString(name) + " IV")) {
						lvl = 4;
					}else if(Objects.equals(l, ChatColor.GRAY + langConfig.getString(name) + " V")) {
						lvl = 5;
					}else if(Objects.equals(l, ChatColor.GRAY + langConfig.getString(name) + " VI")) {
						lvl = 6;
					}else if(Objects.equals(l, ChatColor.GRAY + langConfig.getString(name) + " VII")) {
						lvl = 7;
					}else if(Objects.equals(l, ChatColor.GRAY + langConfig.getString(name) + " VIII")) {
						lvl = 8;
					}else if(Objects.equals(l, ChatColor.GRAY + langConfig.getString(name) + " IX")) {
						lvl = 9;
					}else if(Objects.equals(l, ChatColor.GRAY + langConfig.getString(name) + " X")) {
						lvl = 10;
					}
				}
			}
		}
		
		return lvl;
	}
	
	 

	@EventHandler
	public void onPrepareAnvil(PrepareAnvilEvent event) {
		// Only the first viewer is checked; the three branches below cannot both match, because an
		// enchanted book is not in toolTypes.
		if(event.getViewers().get(0) instanceof Player) {
			AnvilInventory anvilInv = event.getInventory();
			ItemStack firstItem = anvilInv.getItem(0);
			ItemStack secondItem = anvilInv.getItem(1);
			
			if(firstItem != null && secondItem != null) {
				//BookEnchant + BookEnchant
				if(firstItem.getType() == Material.ENCHANTED_BOOK && secondItem.getType() == Material.ENCHANTED_BOOK) {
					// Book plus book: the merge runs once if both books share at least one custom
					// enchantment.
					for(int i = 0; i < CustomEnchants.enchants.length; i++) {
						if(firstItem.getEnchantments().containsKey(CustomEnchants.enchants[i])) {
							if(secondItem.getEnchantments().containsKey(CustomEnchants.enchants[i])) {
								setItem(event, firstItem, secondItem, "BB");
								break;
							}
						}
					}
				}
				
				
				//ToolEnchantment + BookEnchant
				if(toolTypes.contains(firstItem.getType()) && secondItem.getType() == Material.ENCHANTED_BOOK) {
					// The book must carry an enchantment that fits the tool; otherwise the
					// server's own result is left untouched.
					if(!isToolType(firstItem, secondItem)) {
						return;
					}
					for(int i = 0; i < CustomEnchants.enchants.length; i++) {
						if(secondItem.getEnchantments().containsKey(CustomEnchants.enchants[i])) {
							setItem(event, firstItem, secondItem, "TB");
							break;
						}
					}
				}
				
				//ToolEnchantment + ToolEnchantment
				if(toolTypes.contains(firstItem.getType()) && toolTypes.contains(secondItem.getType())) {
					for(int i = 0; i < CustomEnchants.enchants.length; i++) {
						// Tool plus tool: either side having any custom enchantment is enough to
						// build a custom result.
						if(firstItem.getEnchantments().containsKey(CustomEnchants.enchants[i]) || secondItem.getEnchantments().containsKey(CustomEnchants.enchants[i])) {
							setItem(event, firstItem, secondItem, "TT");
							return;
						}
					}
				}
			}
		}
        
	}
	
	/**
	 * Builds the result as a copy of the first item and recomputes lore and cost from scratch, so
	 * the lore holds only custom enchantment lines. Any return before event.setResult leaves the
	 * server's own result in place.
	 */
	private void setItem(PrepareAnvilEvent event, ItemStack firstItem, ItemStack secondItem, String type) {
		boolean added = false;
		int cost = 0;
		ItemStack item = new ItemStack(firstItem);
		List<String> lore = new ArrayList<>();
		
		for(int i = 0; i < ench.length; i++) {
			boolean first = false;
			boolean second = false;
			if(firstItem.getItemMeta().hasEnchant(ench[i])) {
				first = true;
			}
			if(secondItem.getItemMeta().hasEnchant(ench[i])) {
				second = true;
			}
			
			if(first || second) {
				//Wenn ToolType und nicht passend
			    if(Objects.equals(type, "TB") && !CustomEnchants.materials[i].contains(firstItem.getType()))
				    if(firstItem.getType() != Material.ENCHANTED_BOOK)
					    return;
			    
			    if(Objects.equals(type, "TT") && !CustomEnchants.materials[i].contains(firstItem.getType())) {
				    return;
			    }
			    
					// Equal levels below the maximum step up by one, e.g. II plus II gives III
					// costing getCost(i, 3); unequal levels, or levels already at the maximum, add
					// no lore line or cost.
					if(first && second) {
						if(getEnchLevel(firstItem, ench[i], name[i]) == getEnchLevel(secondItem, ench[i], name[i])) {
							if(getEnchLevel(firstItem, ench[i], name[i]) != ench[i].getMaxLevel()) {
								int lvl = getEnchLevel(firstItem, ench[i], name[i]) + 1;
								item.addUnsafeEnchantment(ench[i], lvl);
								lore.add(ChatColor.GRAY + langConfig.getString(name[i]) + levelString(lvl, ench[i]));
								cost+=getCost(i, lvl);
								added=true;
							}
						}
					}else {
						 
							// Enchantment on one side only: its level is carried over, preferring
							// the first item.
							int lvl = getEnchLevel(firstItem, ench[i], name[i]);
							if(lvl == 0) {
								lvl = getEnchLevel(secondItem, ench[i], name[i]);
							}
							item.addUnsafeEnchantment(ench[i], lvl);
							lore.add(ChatColor.GRAY + langConfig.getString(name[i]) + levelString(lvl, ench[i]));
							cost+=getCost(i, lvl);
							added=true;
						 
					}
			}
		}
		// Without any custom enchantment written, the result is not replaced.
		if(!added) {
			return;
		}
		ItemMeta meta = item.getItemMeta();
		meta.setLore(lore);
		item.setItemMeta(meta);
		event.setResult(item);
		int finalCost = cost;
		// The repair cost is set one tick later through the scheduler, after this prepare event
		// has finished; finalCost exists because the lambda needs an effectively final copy of
		// cost.
		BetterLiving.INSTANCE.getServer().getScheduler().runTask(BetterLiving.INSTANCE, () -> {
	         event.getInventory().setRepairCost(finalCost);
	      });
	}
	
	@EventHandler
	public void onInvClick(InventoryClickEvent event) {
		if(!(event.getWhoClicked() instanceof Player)) {
			return;
		}
		// Any click while an anvil is open, with both inputs filled and at least one of them
		// enchanted, rewrites the output slot through ClickItem.
		if(event.getInventory() instanceof AnvilInventory) {
			AnvilInventory anvilInv = (AnvilInventory) event.getInventory();
			ItemStack firstItem = anvilInv.getItem(0);
			ItemStack secondItem = anvilInv.getItem(1);
			
			if(firstItem != null && secondItem != null)
			if(!(firstItem.getEnchantments().size() == 0 && secondItem.getEnchantments().size() == 0)) {
				ClickItem(anvilInv, firstItem, secondItem);
			}
			
		}
	}

	private void ClickItem(AnvilInventory inv, ItemStack firstItem, ItemStack secondItem) {
		// Starts from the current output in slot 2, so there is nothing to do without a result;
		// unlike setItem, levels come only from real enchantments, not from lore.
		if(inv.getItem(2) == null) {
			return;
		}
		boolean added = false;
		int cost = 0;
		ItemStack item = new ItemStack(inv.getItem(2));
		List<String> lore = new ArrayList<>();
		
		for(int i = 0; i < ench.length; i++) {
			boolean first = false;
			boolean second = false;
			if(firstItem.getItemMeta().hasEnchant(ench[i])) {
				first = true;
			}
			if(secondItem.getItemMeta().hasEnchant(ench[i])) {
				second = true;
			}
			
			if(first || second && CustomEnchants.materials[i].contains(firstItem.getType()) || firstItem.getType() == Material.ENCHANTED_BOOK) {
					if(first && second) {
						if(firstItem.getItemMeta().getEnchantLevel(ench[i]) == secondItem.getEnchantmentLevel(ench[i])) {
							if(firstItem.getItemMeta().getEnchantLevel(ench[i]) != ench[i].getMaxLevel()) {
								int lvl = firstItem.getItemMeta().getEnchantLevel(ench[i]) + 1;
								if(lvl == 0) {
									break;
								}
								item.addUnsafeEnchantment(ench[i], lvl);
								lore.add(ChatColor.GRAY + langConfig.getString(name[i]) + levelString(lvl, ench[i]));
								cost+=getCost(i, lvl);
								added=true;
							}
						}
					}else {
						// Level from the first item, else from the second; an enchantment at level
						// 0 on both is skipped.
						int lvl = firstItem.getItemMeta().getEnchantLevel(ench[i]);
						if(lvl == 0) {
							lvl = secondItem.getItemMeta().getEnchantLevel(ench[i]);
						}
						if(lvl == 0) {
							continue;
						}
						item.addUnsafeEnchantment(ench[i], lvl);
						lore.add(ChatColor.GRAY + langConfig.getString(name[i]) + levelString(lvl, ench[i]));
						cost+=getCost(i, lvl);
						added=true;
					}
			}
		}
		if(!added) {
			return;
		}
		ItemMeta meta = item.getItemMeta();
		meta.setLore(lore);
		item.setItemMeta(meta);
		// Unlike setItem, cost and output are written immediately.
		inv.setRepairCost(cost);
		inv.setItem(2, item);
	}

}
