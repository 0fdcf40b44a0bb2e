package de.ixletec.betterliving.eventlistener.enchantments;

import de.ixletec.betterliving.utils.enchantments.CustomEnchants;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Night Vision on Spigot: Spigot has no armour event, so the helmet is checked when the player moves.
 */
public class NightVisionSPIGOTListener implements Listener {

    //players whose night-vision effect comes from the helmet
    private static final Set<UUID> helmetNightVision = new HashSet<>();

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        // Runs on every move, including turning the head, so the helmet is checked often.
        updateNightVision(event.getPlayer(), event.getPlayer().getInventory().getHelmet());
    }

    /**
     * Gives the night-vision effect while the helmet has Night Vision, and takes it away when it has not,
     * unless the effect came from elsewhere (a potion).
     */
    static void updateNightVision(Player player, ItemStack helmet) {
        if (helmet != null && helmet.getEnchantmentLevel(CustomEnchants.NIGHT_VISION) > 0) {
            // Lasts Integer.MAX_VALUE ticks at amplifier 0, that is level I, and is given again on
            // every check while the helmet is worn.
            player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, Integer.MAX_VALUE, 0));
            helmetNightVision.add(player.getUniqueId());
        } else if (helmetNightVision.remove(player.getUniqueId())) {
            player.removePotionEffect(PotionEffectType.NIGHT_VISION);
        }
    }
}
