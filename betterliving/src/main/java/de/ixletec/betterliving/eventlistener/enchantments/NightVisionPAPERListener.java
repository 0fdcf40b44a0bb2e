package de.ixletec.betterliving.eventlistener.enchantments;

import com.destroystokyo.paper.event.player.PlayerArmorChangeEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Night Vision on Paper: the helmet is checked whenever it changes.
 */
public class NightVisionPAPERListener implements Listener {

    @EventHandler
    public void onArmorChange(PlayerArmorChangeEvent event) {
        // Only helmet changes matter; the new item is the helmet after the change.
        if (event.getSlotType() == PlayerArmorChangeEvent.SlotType.HEAD) {
            NightVisionSPIGOTListener.updateNightVision(event.getPlayer(), event.getNewItem());
        }
    }
}
