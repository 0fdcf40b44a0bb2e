/*
 * Smelts ore drops. cutclean switches off the block's normal drops and asks the block what the
 * held tool would drop. It swaps raw iron, gold and copper for ingots of the same amount, then
 * puts each stack in the inventory or drops it at the block. BreakBlockListener reads oreTypes to
 * decide when to call it.
 */
package de.ixletec.betterliving.eventlistener.enchantments.blockbreak;

import de.ixletec.betterliving.BetterLiving;
import de.ixletec.betterliving.utils.WorldGuardUtil;
import de.ixletec.betterliving.utils.enchantments.CustomEnchants;

import java.util.EnumSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class Cutclean {

    final static Set<Material> oreTypes = EnumSet.of(Material.IRON_ORE, Material.DEEPSLATE_IRON_ORE,
            Material.GOLD_ORE, Material.DEEPSLATE_GOLD_ORE,
            Material.COPPER_ORE, Material.DEEPSLATE_COPPER_ORE);

    final static Set<Material> oreItemTypes = EnumSet.of(Material.RAW_IRON, Material.RAW_GOLD, Material.RAW_COPPER);

    /**
     * Turns the drop of the broken ore into its ingot, into the inventory when the tool also has Telepathy.
     */
    public static void cutclean(Player player, Block block, BlockBreakEvent event) {
        //Skip blocks protected by WorldGuard
        if (BetterLiving.INSTANCE.getServer().getPluginManager().isPluginEnabled("WorldGuard") && !WorldGuardUtil.canBuild(player, block)) {
            // Returning before setDropItems leaves a protected block's normal drops as they are.
            return;
        }
        // Normal drops are turned off so each item appears once, from the loop below.
        event.setDropItems(false);
        boolean telepathy = player.getInventory().getItemInMainHand().getItemMeta().hasEnchant(CustomEnchants.TELEPATHY)
                && !BetterLiving.INSTANCE.getConfig().getBoolean("Enchantments.disableTelepathy");
        for (ItemStack drop : block.getDrops(player.getInventory().getItemInMainHand())) {
            if (oreItemTypes.contains(drop.getType())) {
                // The switch sees only the three raw types in oreItemTypes, so default stands for
                // RAW_IRON. For example, RAW_GOLD x1 becomes GOLD_INGOT x1.
                drop = new ItemStack(switch (drop.getType()) {
                    case RAW_COPPER -> Material.COPPER_INGOT;
                    case RAW_GOLD -> Material.GOLD_INGOT;
                    default -> Material.IRON_INGOT;
                }, drop.getAmount());
            }
            // firstEmpty returns -1 when no slot is empty, and then the stack is dropped at the
            // block even if it could have joined a partly filled stack.
            if (telepathy && player.getInventory().firstEmpty() != -1) {
                player.getInventory().addItem(drop);
            } else {
                block.getWorld().dropItem(block.getLocation(), drop);
            }
        }
    }
}
