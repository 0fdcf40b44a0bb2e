/*
 * Unlike Paper's event, this stub keeps only the new item and has no old item.
 */
package com.destroystokyo.paper.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Paper's PlayerArmorChangeEvent: fired after a piece of a player's armour changed.
 */
public class PlayerArmorChangeEvent extends PlayerEvent {
    private final SlotType slotType;
    private final ItemStack newItem;

    public PlayerArmorChangeEvent(Player player, SlotType slotType, ItemStack newItem) {
        super(player);
        this.slotType = slotType;
        this.newItem = newItem;
    }

    public SlotType getSlotType() {
        return slotType;
    }

    public ItemStack getNewItem() {
        return newItem;
    }

    public enum SlotType {
        HEAD, CHEST, LEGS, FEET
    }
}
