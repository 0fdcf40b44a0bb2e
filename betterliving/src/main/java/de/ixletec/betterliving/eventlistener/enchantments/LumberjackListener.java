/*
 * Implements a tree-felling enchantment: breaking a log with a tool carrying the custom Lumberjack
 * enchantment also fells connected logs. onBlockBreak filters the event and calls getBlocks, which
 * recurses depth-first through the block above and the four horizontal neighbours, dropping and
 * clearing each log. The blockCount field is shared across that recursion and caps it at
 * Settings.maxTree; onBlockBreak resets it to 0 afterwards so the next break starts from zero.
 */
package de.ixletec.betterliving.eventlistener.enchantments;

import de.ixletec.betterliving.BetterLiving;
import de.ixletec.betterliving.utils.WorldGuardUtil;
import de.ixletec.betterliving.utils.enchantments.CustomEnchants;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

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

public class LumberjackListener implements Listener {

    /**
     * Counts the logs found so far in the current walk.
     */
    int blockCount = 0;
    FileConfiguration config = BetterLiving.INSTANCE.getConfig();
    /**
     * Read once when the listener is constructed; FarmerListener reads this on every event
     * instead.
     */
    boolean WorldGuardEnabled = BetterLiving.INSTANCE.getServer().getPluginManager().isPluginEnabled("WorldGuard");
    /**
     * Normal and stripped logs of six wood types; any other block ends the walk in that direction.
     */
    final Set<Material> woodTypes = EnumSet.of(
            Material.OAK_LOG, Material.ACACIA_LOG, Material.BIRCH_LOG, Material.DARK_OAK_LOG, Material.JUNGLE_LOG, Material.SPRUCE_LOG,
            Material.STRIPPED_ACACIA_LOG, Material.STRIPPED_BIRCH_LOG, Material.STRIPPED_DARK_OAK_LOG, Material.STRIPPED_OAK_LOG, Material.STRIPPED_JUNGLE_LOG, Material.STRIPPED_SPRUCE_LOG);

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        Block block = event.getBlock();

        if (config.getBoolean("Enchantments.disableLumberjack")) {
            return;
        }

        if (!woodTypes.contains(block.getType())) {
            return;
        }

        if (player.getInventory().getItemInMainHand().getItemMeta() == null) {
            return;
        }

        if (player.getInventory().getItemInMainHand().getType() == Material.ENCHANTED_BOOK) {
            return;
        }

        if (!player.getInventory().getItemInMainHand().hasItemMeta()) {
            return;
        }

        if (!player.getInventory().getItemInMainHand().getItemMeta().hasEnchant(CustomEnchants.LUMBERJACK)) {
            return;
        }

        if (player.getGameMode() == GameMode.CREATIVE
                || event.getPlayer().getGameMode() == GameMode.SPECTATOR) {
            return;
        }

        // The broken log itself is handled by the event; getBlocks only clears the logs connected
        // to it.
        getBlocks(block.getLocation(), player);
        blockCount = 0;
    }

    // Recursively breaks connected logs above and beside the location, up to Settings.maxTree blocks
    void getBlocks(Location location, Player player) {
        // Checked on entry so a deeper call returns at once after the limit is reached.
        if (blockCount >= config.getInt("Settings.maxTree")) {
            return;
        }

        int x = location.getBlockX();
        int y = location.getBlockY();
        int z = location.getBlockZ();
        World w = location.getWorld();

        // Blocks below are never searched, so logs under the broken one stay.
        Location loc_0 = new Location(w, x,   y+1, z);
        Location loc_1 = new Location(w, x,   y, z+1);
        Location loc_2 = new Location(w, x,   y, z-1);
        Location loc_3 = new Location(w, x+1, y, z);
        Location loc_4 = new Location(w, x-1, y, z);

        Location[] locations = {loc_0, loc_1, loc_2, loc_3, loc_4};

        for (Location loc : locations) {
            if (woodTypes.contains(loc.getBlock().getType()) && blockCount < config.getInt("Settings.maxTree")) {
                // Counted before the protection check, so protected logs use up the limit too;
                // with maxTree 5, the walk ends after five logs are found, cleared or not.
                blockCount++;
                if (!WorldGuardEnabled || WorldGuardUtil.canBuild(player, loc.getBlock())) {
                    // Drops are computed for the held tool, and only the first item of the
                    // collection is given or dropped.
                    Collection<ItemStack> drops = loc.getBlock().getDrops(player.getInventory().getItemInMainHand());
                    if (!drops.isEmpty() && player.getInventory().getItemInMainHand().getItemMeta().hasEnchant(CustomEnchants.TELEPATHY)) {
                        // addItem returns what did not fit, and those leftovers are dropped at the
                        // log.
                        player.getInventory().addItem(drops.iterator().next()).values().forEach(drop -> w.dropItem(loc.getBlock().getLocation(), drop));
                    } else if (!drops.isEmpty()) {
                        w.dropItem(loc.getBlock().getLocation(), drops.iterator().next());
                    }
                    // Clearing the log before recursing keeps later calls from finding it again,
                    // so the walk ends even where logs touch in a loop.
                    loc.getBlock().setType(Material.AIR);
                    getBlocks(loc.getBlock().getLocation(), player);
                }
            }
        }
    }
}
