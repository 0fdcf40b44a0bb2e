/*
 * Breaks the eight blocks around a broken block, in the plane that faces the player, and handles
 * their drops. getBlockFace traces the player's view to find which face of the target block is
 * being looked at, and quarry uses that face to pick a flat 3x3 ring of neighbours. Each neighbour
 * is first checked against WorldGuard build rights, bannedTypes and containerTypes. Its drops for
 * the main-hand item are then computed, with raw ores turned into ingots under CUT_CLEAN and sent
 * to the inventory under TELEPATHY, before it is set to air. Ore lookups use the shared static
 * sets of Cutclean.
 */
package de.ixletec.betterliving.eventlistener.enchantments.blockbreak;

import de.ixletec.betterliving.utils.WorldGuardUtil;
import de.ixletec.betterliving.utils.enchantments.CustomEnchants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Quarry {

    /**
     * Blocks of these materials are skipped by quarry, so the sweep never turns a container into
     * air.
     */
    final static Set<Material> containerTypes =  EnumSet.of(Material.CHEST,
            Material.DROPPER, Material.HOPPER, Material.DISPENSER,
            Material.TRAPPED_CHEST, Material.BREWING_STAND, Material.FURNACE,
            Material.LEGACY_BURNING_FURNACE, Material.ENDER_CHEST,
            Material.SHULKER_BOX, Material.BLACK_SHULKER_BOX,
            Material.BLUE_SHULKER_BOX, Material.BROWN_SHULKER_BOX,
            Material.CYAN_SHULKER_BOX, Material.GRAY_SHULKER_BOX,
            Material.GREEN_SHULKER_BOX, Material.LIGHT_BLUE_SHULKER_BOX,
            Material.LIME_SHULKER_BOX, Material.LIGHT_GRAY_SHULKER_BOX,
            Material.RED_SHULKER_BOX, Material.MAGENTA_SHULKER_BOX,
            Material.ORANGE_SHULKER_BOX, Material.PINK_SHULKER_BOX,
            Material.WHITE_SHULKER_BOX, Material.YELLOW_SHULKER_BOX);


    /**
     * Fluids, command blocks, bedrock, fire, portals and the dragon egg are never removed by
     * quarry.
     */
    final static Set<Material> bannedTypes =  EnumSet.of(Material.LAVA, Material.WATER,
            Material.COMMAND_BLOCK, Material.COMMAND_BLOCK_MINECART,
            Material.CHAIN_COMMAND_BLOCK, Material.REPEATING_COMMAND_BLOCK,
            Material.BEDROCK,  Material.FIRE, Material.END_PORTAL_FRAME,
            Material.END_PORTAL, Material.NETHER_PORTAL, Material.DRAGON_EGG
    );
    private static BlockFace getBlockFace(Player player) {
        // A null transparent set lets only air be looked through, up to 100 blocks; the list holds
        // the last air block followed by the block hit.
        final List<Block> lastTwoTargetBlocks = player.getLastTwoTargetBlocks(null, 100);
        // Returns null when the trace found fewer than two blocks or hit a non-occluding block
        // such as glass, so quarry then does nothing.
        if (lastTwoTargetBlocks.size() != 2 || !lastTwoTargetBlocks.get(1).getType().isOccluding()) return null;
        final Block targetBlock = lastTwoTargetBlocks.get(1);
        final Block adjacentBlock = lastTwoTargetBlocks.get(0);
        // The face of the target block that points back at the air block in front of it; for
        // example, looking straight down onto a block gives UP.
        return targetBlock.getFace(adjacentBlock);
    }

    /**
     * Only the neighbours are handled here; the centre block itself is never changed, and every
     * drop spawns at the centre block's location. WorldGuardEnabled decides whether build rights
     * are checked at all.
     */
    public static void quarry(Player player, Block block, boolean WorldGuardEnabled) {
        int x = block.getX(), y = block.getY(), z = block.getZ();
        World w = block.getWorld();
        //Surrounding blocks
        Location loc_1 = new Location(w, x, y, z);
        Location loc_2 = new Location(w, x, y, z);
        Location loc_3 = new Location(w, x, y, z);
        Location loc_4 = new Location(w, x, y, z);
        Location loc_5 = new Location(w, x, y, z);

        Location loc_6 = new Location(w, x, y, z);
        Location loc_7 = new Location(w, x, y, z);
        Location loc_8 = new Location(w, x, y, z);

        final BlockFace face = getBlockFace(player);
        //No face is found: there is no plane to break
        if (face == null) return;
        // Top or bottom face: a horizontal ring with y fixed; for a block at (10,64,10) this runs
        // from (11,64,11) to (9,64,9), skipping the centre.
        if (face == BlockFace.UP || face == BlockFace.DOWN) {
            loc_1 = new Location(w, x + 1, y, z + 1);
            loc_2 = new Location(w, x, y, z + 1);
            loc_3 = new Location(w, x - 1, y, z + 1);
            loc_4 = new Location(w, x + 1, y, z);
            loc_5 = new Location(w, x - 1, y, z);
            loc_6 = new Location(w, x + 1, y, z - 1);
            loc_7 = new Location(w, x, y, z - 1);
            loc_8 = new Location(w, x - 1, y, z - 1);
        } else if (face == BlockFace.SOUTH || face == BlockFace.NORTH) {
            loc_1 = new Location(w, x + 1, y + 1, z);
            loc_2 = new Location(w, x, y + 1, z);
            loc_3 = new Location(w, x - 1, y + 1, z);
            loc_4 = new Location(w, x + 1, y, z);
            loc_5 = new Location(w, x - 1, y, z);
            loc_6 = new Location(w, x + 1, y - 1, z);
            loc_7 = new Location(w, x, y - 1, z);
            loc_8 = new Location(w, x - 1, y - 1, z);
        } else if (face == BlockFace.EAST || face == BlockFace.WEST) {
            loc_1 = new Location(w, x, y + 1, z + 1);
            loc_2 = new Location(w, x, y + 1, z);
            loc_3 = new Location(w, x, y + 1, z - 1);
            loc_4 = new Location(w, x, y, z + 1);
            loc_5 = new Location(w, x, y, z - 1);
            loc_6 = new Location(w, x, y - 1, z + 1);
            loc_7 = new Location(w, x, y - 1, z);
            loc_8 = new Location(w, x, y - 1, z - 1);
        }

        List<Block> blocks = new ArrayList<>();
        blocks.add(w.getBlockAt(loc_1));
        blocks.add(w.getBlockAt(loc_2));
        blocks.add(w.getBlockAt(loc_3));
        blocks.add(w.getBlockAt(loc_4));
        blocks.add(w.getBlockAt(loc_5));
        blocks.add(w.getBlockAt(loc_6));
        blocks.add(w.getBlockAt(loc_7));
        blocks.add(w.getBlockAt(loc_8));

        for(int i = 0; i < blocks.size(); i++) {
            // With WorldGuard enabled, blocks where the player may not build are left untouched.
            if (WorldGuardEnabled && !WorldGuardUtil.canBuild(player, blocks.get(i))) {
                continue;
            }
            if (bannedTypes.contains(blocks.get(i).getType())) {
                continue;
            }
            if (containerTypes.contains(blocks.get(i).getType())) {
                continue;
            }
            // Drops are what this block would yield if broken with the current main-hand item.
            Collection<ItemStack> drops = blocks.get(i).getDrops(player.getInventory().getItemInMainHand());
            if (player.getInventory().getItemInMainHand().getItemMeta().hasEnchant(CustomEnchants.CUT_CLEAN)) {
                // Only ore blocks listed in Cutclean.oreTypes are converted; e.g. a drop of 2
                // RAW_IRON becomes 2 IRON_INGOT. A drop listed in oreItemTypes that is not raw
                // copper, gold or iron is removed without replacement.
                if (Cutclean.oreTypes.contains(blocks.get(i).getType())){
                    for (ItemStack drop : drops) {
                        if (Cutclean.oreItemTypes.contains(drop.getType())) {
                            drops.remove(drop);
                            if (drop.getType() == Material.RAW_COPPER) {
                                drops.add(new ItemStack(Material.COPPER_INGOT, drop.getAmount()));
                            }
                            if (drop.getType() == Material.RAW_GOLD) {
                                drops.add(new ItemStack(Material.GOLD_INGOT, drop.getAmount()));
                            }
                            if (drop.getType() == Material.RAW_IRON) {
                                drops.add(new ItemStack(Material.IRON_INGOT, drop.getAmount()));
                            }
                        }
                    }
                }
            }
            if (!drops.isEmpty() && player.getInventory().getItemInMainHand().getItemMeta().hasEnchant(CustomEnchants.TELEPATHY)) {
                // addItem returns the stacks that did not fit, and those are dropped at the centre
                // block instead.
                player.getInventory().addItem(drops.toArray(new ItemStack[0])).values().forEach(drop -> w.dropItem(block.getLocation(), drop));
            } else if (!drops.isEmpty()) {
                drops.forEach(drop -> w.dropItem(block.getLocation(), drop));
            }

            // The block is cleared only after its drops were collected, since setting it to air
            // yields no items by itself.
            blocks.get(i).setType(Material.AIR);

        }
    }

}
