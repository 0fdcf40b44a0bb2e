/*
 * Keeps items enchanted with Binding out of the death drops and gives them back at respawn. The
 * boundItems map, keyed by player UUID, is the only state the two handlers share, so a player's
 * items wait there from the death until the next respawn.
 */
package de.ixletec.betterliving.eventlistener.enchantments;

import de.ixletec.betterliving.utils.enchantments.CustomEnchants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Items with Binding stay with their player: not dropped on death, given back on respawn.
 */
public class BindingListener implements Listener {

    //items kept from the drops until their player respawns
    private final HashMap<UUID, List<ItemStack>> boundItems = new HashMap<>();

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        // Matches are collected first and removed after the loop, because removing from the drop
        // list while iterating it would throw ConcurrentModificationException.
        List<ItemStack> bound = new ArrayList<>();
        for (ItemStack item : event.getDrops()) {
            if (item.getEnchantmentLevel(CustomEnchants.BINDING) > 0) {
                bound.add(item);
            }
        }
        if (bound.isEmpty()) {
            return;
        }
        event.getDrops().removeAll(bound);
        // Adding onto an existing list keeps the items of an earlier death that had no respawn in
        // between.
        boundItems.computeIfAbsent(event.getEntity().getUniqueId(), uuid -> new ArrayList<>()).addAll(bound);
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent event) {
        // remove rather than get, so the stored items are handed out once.
        List<ItemStack> bound = boundItems.remove(event.getPlayer().getUniqueId());
        if (bound != null) {
            event.getPlayer().getInventory().addItem(bound.toArray(new ItemStack[0]));
        }
    }
}
