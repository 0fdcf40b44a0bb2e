package org.bukkit.event.enchantment;

import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's EnchantItemEvent: an item enchanted at a table for a level cost.
 */
public class EnchantItemEvent extends Event {
    private final ItemStack item;
    private final int expLevelCost;

    public EnchantItemEvent(ItemStack item, int expLevelCost) {
        this.item = item;
        this.expLevelCost = expLevelCost;
    }

    public ItemStack getItem() {
        return item;
    }

    public int getExpLevelCost() {
        return expLevelCost;
    }
}
