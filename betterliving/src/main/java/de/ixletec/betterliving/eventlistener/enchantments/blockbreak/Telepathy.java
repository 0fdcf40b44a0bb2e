/*
 * Puts a broken block's drops straight into the breaking player's inventory when the main-hand
 * item carries TELEPATHY, and switches off the event's own drops. The checks run in order: a free
 * slot, WorldGuard build rights if that plugin is enabled, a non-container block, then the
 * enchantment. If any check fails, the break is left unchanged.
 */
package de.ixletec.betterliving.eventlistener.enchantments.blockbreak;

import de.ixletec.betterliving.BetterLiving;
import de.ixletec.betterliving.utils.WorldGuardUtil;
import de.ixletec.betterliving.utils.enchantments.CustomEnchants;

import java.util.Collection;

import org.bukkit.block.Block;
import org.bukkit.block.Container;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class Telepathy {
    public static void telepathy(Player player, Block block, BlockBreakEvent event) {
        if(player.getInventory().firstEmpty() == -1) {
            return;
        }
        //Skip blocks protected by WorldGuard
        if (BetterLiving.INSTANCE.getServer().getPluginManager().isPluginEnabled("WorldGuard") && !WorldGuardUtil.canBuild(event.getPlayer(), event.getBlock())) {
            return;
        }
        //Containers keep their normal drops
        if (event.getBlock().getState() instanceof Container) {
            return;
        }
        if (!player.getInventory().getItemInMainHand().getItemMeta().hasEnchant(CustomEnchants.TELEPATHY)) {
            return;
        }
        event.setDropItems(false);
        Collection<ItemStack> drops = block.getDrops(player.getInventory().getItemInMainHand());
        if (drops.isEmpty()) return;

        // Items that no longer fit are spawned at the block's location.
        player.getInventory().addItem(drops.toArray(new ItemStack[0])).values().forEach(drop -> block.getWorld().dropItem(block.getLocation(), drop));
    }
}
