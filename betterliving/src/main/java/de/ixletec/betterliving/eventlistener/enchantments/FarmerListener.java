/*
 * Implements a harvesting enchantment. When a player who is not in creative or spectator mode
 * breaks a crop with a tool carrying the custom Farmer enchantment, crops around the broken block
 * are harvested too, with reach and behaviour set by the enchantment level. onBlockBreak filters
 * the event, finds the level from the enchantment or else from the lore, builds a fixed list of 24
 * neighbouring blocks at the same height, and picks a behaviour by level. handleDrops sends drops
 * to the inventory or the ground, isFullGrown decides ripeness, and PlaceSeeds replants at level
 * 4.
 */
package de.ixletec.betterliving.eventlistener.enchantments;

import de.ixletec.betterliving.BetterLiving;
import de.ixletec.betterliving.utils.WorldGuardUtil;
import de.ixletec.betterliving.utils.config.LangConfig;
import de.ixletec.betterliving.utils.enchantments.CustomEnchants;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@SuppressWarnings("deprecation")
public class FarmerListener implements Listener {

    /**
     * The crop block types the enchantment acts on; both the broken block and each neighbour must
     * be one of these.
     */
    final Set<Material> farmTypes = EnumSet.of(Material.WHEAT, Material.CARROTS, Material.BEETROOTS, Material.NETHER_WART, Material.POTATOES);

    /**
     * These one-item stacks are the amounts removed in PlaceSeeds, so each replant costs exactly
     * one matching item.
     */
    ItemStack wheat = new ItemStack(Material.WHEAT_SEEDS, 1);
    ItemStack carrots = new ItemStack(Material.CARROT, 1);
    ItemStack beetroots = new ItemStack(Material.BEETROOT_SEEDS, 1);
    ItemStack nether_wart = new ItemStack(Material.NETHER_WART, 1);
    ItemStack potatoes = new ItemStack(Material.POTATO, 1);

    /**
     * Compares the full block-data string against each crop's maximum age: 7 for wheat, carrots
     * and potatoes, 3 for beetroots and nether wart; any other data string returns false.
     */
    private boolean isFullGrown(Block block) {
        String blockData = block.getBlockData().getAsString();
        return blockData.equals("minecraft:wheat[age=7]") || blockData.equals("minecraft:carrots[age=7]") || blockData.equals("minecraft:beetroots[age=3]") || blockData.equals("minecraft:nether_wart[age=3]") || blockData.equals("minecraft:potatoes[age=7]");
    }
    private void handleDrops(Player player, Block block) {
        // Drops come from the block's current state, so this must run before the block is cleared
        // or replanted.
        for (ItemStack item : block.getDrops()) {
            // The free-slot and Telepathy checks run for each drop, so once no empty slot is left
            // the remaining drops fall at the block.
            if (player.getInventory().firstEmpty() > -1 && player.getInventory().getItemInMainHand().getItemMeta().hasEnchant(CustomEnchants.TELEPATHY)) {
                player.getInventory().addItem(item);
            } else {
                player.getWorld().dropItemNaturally(block.getLocation(), item);
            }
        }
    }

    /**
     * Replants only when the player carries the matching item: one is removed and the block is set
     * again to its own crop type, which gives it the type's default data; with no matching item
     * the crop becomes air. The type tests read the block before any change, so this works after
     * handleDrops.
     */
    private void PlaceSeeds(Player player, Block block) {
        if (player.getInventory().contains(Material.WHEAT_SEEDS) && block.getType() == Material.WHEAT) {
            player.getInventory().removeItem(wheat);
            block.setType(Material.WHEAT);
        } else if (player.getInventory().contains(Material.CARROT) && block.getType() == Material.CARROTS) {
            player.getInventory().removeItem(carrots);
            block.setType(Material.CARROTS);
        } else if (player.getInventory().contains(Material.BEETROOT_SEEDS) && block.getType() == Material.BEETROOTS) {
            player.getInventory().removeItem(beetroots);
            block.setType(Material.BEETROOTS);
        } else if (player.getInventory().contains(Material.NETHER_WART) && block.getType() == Material.NETHER_WART) {
            player.getInventory().removeItem(nether_wart);
            block.setType(Material.NETHER_WART);
        } else if (player.getInventory().contains(Material.POTATO) && block.getType() == Material.POTATOES) {
            player.getInventory().removeItem(potatoes);
            block.setType(Material.POTATOES);
        } else {
            block.setType(Material.AIR);
        }
    }


    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        // Read on every break, so changes to the config and to WorldGuard's enabled state take
        // effect on the next event.
        FileConfiguration config = BetterLiving.INSTANCE.getConfig();
        Player player = event.getPlayer();
        Block block = event.getBlock();
        boolean WorldGuardEnabled = BetterLiving.INSTANCE.getServer().getPluginManager().isPluginEnabled("WorldGuard");


        if (config.getBoolean("Enchantments.disableFarmer")) {
            return;
        }

        // The null-meta and hasItemMeta checks leave only items that can carry the enchantment; a
        // held enchanted book never triggers the effect.
        if (event.getPlayer().getInventory().getItemInMainHand().getItemMeta() == null) {
            return;
        }

        if (event.getPlayer().getInventory().getItemInMainHand().getType() == Material.ENCHANTED_BOOK) {
            return;
        }

        if (!event.getPlayer().getInventory().getItemInMainHand().hasItemMeta()) {
            return;
        }

        if (!event.getPlayer().getInventory().getItemInMainHand().getItemMeta().hasEnchant(CustomEnchants.FARMER)) {
            return;
        }

        if (event.getPlayer().getGameMode() == GameMode.CREATIVE
                || event.getPlayer().getGameMode() == GameMode.SPECTATOR) {
            return;
        }

        // The broken block must itself be a crop; the loops below apply the same test to each
        // neighbour.
        if (!farmTypes.contains(block.getType())) {
            return;
        }

        // A level of 0 sends the method to the lore fallback below.
        int EnchantmentLvl = player.getInventory().getItemInMainHand().getEnchantmentLevel(CustomEnchants.FARMER);

        // Fall back to the lore line when the enchantment level is not stored on the item
        if (EnchantmentLvl == 0) {
            ItemMeta meta = player.getInventory().getItemInMainHand().getItemMeta();
            if (meta.hasLore()) {
                List<String> lore = meta.getLore();
                assert lore != null;
                // Every lore line is checked, so when several match, the last one wins; a gray
                // line with the configured Farmer name plus " III" gives level 3. Any other
                // wording leaves the level at 0, which reaches the default case and does nothing.
                for (String l : lore) {
                    if (Objects.equals(l, ChatColor.GRAY + LangConfig.get().getString("Names.Farmer") + " I")) {
                        EnchantmentLvl = 1;
                    } else if(Objects.equals(l, ChatColor.GRAY + LangConfig.get().getString("Names.Farmer") + " II")) {
                        EnchantmentLvl = 2;
                    } else if(Objects.equals(l, ChatColor.GRAY + LangConfig.get().getString("Names.Farmer") + " III")) {
                        EnchantmentLvl = 3;
                    } else if(Objects.equals(l, ChatColor.GRAY + LangConfig.get().getString("Names.Farmer") + " IV")) {
                        EnchantmentLvl = 4;
                    }
                }
            }
        }

        int x = block.getX();
        int y = block.getY();
        int z = block.getZ();
        World w = block.getWorld();

        // loc_1 to loc_8 form the ring right around the broken block (a 3x3 square without its
        // centre); loc_9 to loc_24 form the outer ring of the 5x5 square, all at the same y.
        Location loc_1 = new Location(w, x+1, y, z+1);
        Location loc_2 = new Location(w, x,   y, z+1);
        Location loc_3 = new Location(w, x-1, y, z+1);
        Location loc_4 = new Location(w, x+1, y, z);
        Location loc_5 = new Location(w, x-1, y, z);
        Location loc_6 = new Location(w, x+1, y, z-1);
        Location loc_7 = new Location(w, x,   y, z-1);
        Location loc_8 = new Location(w, x-1, y, z-1);

        Location loc_9 = new Location(w, x+2, y, z+2);
        Location loc_10 = new Location(w, x+1,   y, z+2);
        Location loc_11 = new Location(w, x, y, z+2);
        Location loc_12 = new Location(w, x-1,   y, z+2);
        Location loc_13 = new Location(w, x-2, y, z+2);

        Location loc_14 = new Location(w, x-2,   y, z+1);

        Location loc_15 = new Location(w, x-2, y, z);

        Location loc_16 = new Location(w, x-2,   y, z-1);

        Location loc_17 = new Location(w, x-2, y, z-2);
        Location loc_18 = new Location(w, x-1, y, z-2);
        Location loc_19 = new Location(w, x, y, z-2);
        Location loc_20 = new Location(w, x+1, y, z-2);
        Location loc_21 = new Location(w, x+2, y, z-2);

        Location loc_22 = new Location(w, x+2, y, z-1);

        Location loc_23 = new Location(w, x+2, y, z);

        Location loc_24 = new Location(w, x+2, y, z+1);

        // The switch depends on this order: levels 1 and 2 read only indices 0 to 7, the inner
        // ring, while levels 3 and 4 read all 24.
        Block[] blocks = {
                w.getBlockAt(loc_1), w.getBlockAt(loc_2), w.getBlockAt(loc_3), w.getBlockAt(loc_4), w.getBlockAt(loc_5), w.getBlockAt(loc_6), w.getBlockAt(loc_7), w.getBlockAt(loc_8),
                w.getBlockAt(loc_9), w.getBlockAt(loc_10), w.getBlockAt(loc_11), w.getBlockAt(loc_12), w.getBlockAt(loc_13),
                w.getBlockAt(loc_14),
                w.getBlockAt(loc_15),
                w.getBlockAt(loc_16),
                w.getBlockAt(loc_17), w.getBlockAt(loc_18), w.getBlockAt(loc_19), w.getBlockAt(loc_20), w.getBlockAt(loc_21), w.getBlockAt(loc_22), w.getBlockAt(loc_23), w.getBlockAt(loc_24)
        };

        // Sends the resolved level to the player in chat on every break that gets this far.
        player.sendMessage("LVL: " + EnchantmentLvl);

        switch (EnchantmentLvl) {
            case 1:
                // Level 1 harvests every crop in the inner ring whatever its age and leaves air
                // without replanting.
                for (int i = 0; i < 8; i++) {
                    // Protection is consulted only while WorldGuard is enabled; otherwise every
                    // crop in range is taken.
                    if(farmTypes.contains(blocks[i].getType()) && (!WorldGuardEnabled || WorldGuardUtil.canBuild(player, blocks[i]))) {
                        handleDrops(event.getPlayer(), blocks[i]);
                        blocks[i].setType(Material.AIR);
                    }
                }
                break;
            case 2:
                // Level 2 keeps the inner ring but skips crops that are not fully grown.
                for (int i = 0; i < 8; i++) {
                    if (farmTypes.contains(blocks[i].getType()) && (!WorldGuardEnabled || WorldGuardUtil.canBuild(player, blocks[i]))) {
                        if (isFullGrown(blocks[i])) {
                            handleDrops(event.getPlayer(), blocks[i]);
                            blocks[i].setType(Material.AIR);
                        }
                    }
                }
                break;
            case 3:
                // Level 3 widens to all 24 neighbours, still only fully grown crops; at levels 1
                // to 3 the broken block itself breaks through the event as usual.
                for (int i = 0; i < blocks.length; i++) {
                    if (farmTypes.contains(blocks[i].getType()) && (!WorldGuardEnabled || WorldGuardUtil.canBuild(player, blocks[i]))) {
                        if (isFullGrown(blocks[i])) {
                            handleDrops(event.getPlayer(), blocks[i]);
                            blocks[i].setType(Material.AIR);
                        }
                    }
                }
                break;
            case 4:
                //an unripe crop breaks as usual
                if (isFullGrown(block)) {
                    // Cancelling stops the server from removing the ripe block, so it can be
                    // replanted below instead of turning to air.
                    event.setCancelled(true);
                }
                for (int i = 0; i < blocks.length; i++) {
                    if (farmTypes.contains(blocks[i].getType()) && (!WorldGuardEnabled || WorldGuardUtil.canBuild(player, blocks[i]))) {
                        if (isFullGrown(blocks[i])) {
                            handleDrops(player, blocks[i]);
                            // Drops are collected before PlaceSeeds resets the crop; in the
                            // reverse order they would come from the replanted block.
                            PlaceSeeds(player, blocks[i]);
                        }
                    }
                }
                // The broken block gets the same drop-and-replant treatment as its neighbours,
                // under the same protection check.
                if (isFullGrown(block) && (!WorldGuardEnabled || WorldGuardUtil.canBuild(player, block))) {
                    //the drops, unless an enchantment such as Telepathy has taken them already
                    if (event.isDropItems()) {
                        handleDrops(player, block);
                    }
                    PlaceSeeds(player, block);
                }
                break;
            default:
                break;
        }
    }

}
