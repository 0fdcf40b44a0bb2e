package org.bukkit.event.inventory;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's PrepareAnvilEvent: the anvil shows a result for its two items.
 */
public class PrepareAnvilEvent extends Event {
    private final Player viewer;
    private final AnvilInventory inventory;

    public PrepareAnvilEvent(Player viewer, AnvilInventory inventory) {
        this.viewer = viewer;
        this.inventory = inventory;
    }

    public List<Player> getViewers() {
        return List.of(viewer);
    }

    public AnvilInventory getInventory() {
        return inventory;
    }

    public void setResult(ItemStack result) {
        inventory.setItem(2, result);
    }
}
