/*
 * Routes each block break made outside creative and spectator mode with an enchanted main-hand
 * tool through the block-break enchantments in a fixed order. Quarry goes first, then Cut Clean
 * for the ores in Cutclean.oreTypes or Telepathy for every other block, then the lumberjack and
 * farmer handlers with the same event. The disable flags are read from the plugin config on every
 * break.
 */
package de.ixletec.betterliving.eventlistener.enchantments.blockbreak;

import de.ixletec.betterliving.BetterLiving;
import de.ixletec.betterliving.eventlistener.enchantments.FarmerListener;
import de.ixletec.betterliving.eventlistener.enchantments.LumberjackListener;
import de.ixletec.betterliving.utils.enchantments.CustomEnchants;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Hands every block break with an enchanted tool to the enchantments of the tool.
 */
public class BreakBlockListener implements Listener {

    private final LumberjackListener lumberjackListener = new LumberjackListener();
    private final FarmerListener farmerListener = new FarmerListener();

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        FileConfiguration config = BetterLiving.INSTANCE.getConfig();
        Player player = event.getPlayer();
        Block block = event.getBlock();
        ItemStack tool = player.getInventory().getItemInMainHand();

        if (tool.getEnchantments().isEmpty() || tool.getType() == Material.ENCHANTED_BOOK) {
            return;
        }

        if (player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.SPECTATOR) {
            return;
        }

        if (tool.getItemMeta().hasEnchant(CustomEnchants.QUARRY) && !config.getBoolean("Enchantments.disableQuarry")) {
            // Whether WorldGuard is enabled is looked up on every break and handed to Quarry as a
            // flag.
            Quarry.quarry(player, block, BetterLiving.INSTANCE.getServer().getPluginManager().isPluginEnabled("WorldGuard"));
        }

        // Cut Clean and Telepathy exclude each other here. This line does not check whether the
        // tool carries Telepathy, so Telepathy.telepathy is called for any enchanted tool unless
        // it is disabled.
        if (tool.getItemMeta().hasEnchant(CustomEnchants.CUT_CLEAN) && Cutclean.oreTypes.contains(block.getType())) {
            Cutclean.cutclean(player, block, event);
        } else if (!config.getBoolean("Enchantments.disableTelepathy")) {
            Telepathy.telepathy(player, block, event);
        }

        // Both handlers are plain fields called directly, so they get the event only after the
        // drop handling above has run.
        lumberjackListener.onBlockBreak(event);
        farmerListener.onBlockBreak(event);
    }
}
