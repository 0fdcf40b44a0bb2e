/*
 * Turns signs into warp teleporters in two steps. When a permitted player writes "[warp]" or the
 * configured header on the first line, onSignEdit tags the block's persistent data under a
 * plugin-scoped key and rewrites the header. A later right-click on a tagged sign reads the warp
 * name from the third line, checks permissions and level cost, and teleports the player to
 * coordinates stored in the warp configuration. Both handlers share the key field, so a sign works
 * as a warp only once onSignEdit has tagged it, not by its text alone.
 */
package de.ixletec.betterliving.eventlistener;

import de.ixletec.betterliving.BetterLiving;
import de.ixletec.betterliving.utils.config.LangConfig;
import de.ixletec.betterliving.utils.config.WarpConfig;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.block.TileState;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class SignListener implements Listener {
    /**
     * Both configuration objects are fetched once when the listener is constructed and reused for
     * every event.
     */
    FileConfiguration config = BetterLiving.INSTANCE.getConfig();
    FileConfiguration langConfig = LangConfig.get();
    /**
     * onSignEdit writes the tag under this key and onInteract checks for it, so both must use the
     * same key or tagged signs stop working.
     */
    NamespacedKey key = new NamespacedKey(BetterLiving.getPlugin(BetterLiving.class), "warp-sign");

    @EventHandler
    public void onSignEdit(SignChangeEvent event) {
        assert event.getLine(0) != null;
        // The match ignores case, so "[WARP]" also qualifies; the configured header must exist or
        // requireNonNull throws.
        if (event.getLine(0).equalsIgnoreCase("[warp]") || event.getLine(0).equalsIgnoreCase(Objects.requireNonNull(langConfig.getString("Names.WarpSignHeader")))) {
            if (!event.getPlayer().hasPermission("betterliving.warpsign.create")) {
                event.getPlayer().sendMessage(BetterLiving.PREFIX + Objects.requireNonNull(langConfig.getString("Message.noPermission")));
                // Cancelling discards the edit, so the text of a player without permission never
                // reaches the sign.
                event.setCancelled(true);
                return;
            }

            if (!(event.getBlock().getState() instanceof TileState state)) {
                return;
            }

            PersistentDataContainer container = state.getPersistentDataContainer();
            // The stored value is never read back; onInteract only checks that a SHORT is present
            // under the key.
            container.set(key, PersistentDataType.SHORT, (short) 1);
            state.update();

            // Replaces whatever casing the player typed with the configured header, so every warp
            // sign shows the same first line.
            event.setLine(0, langConfig.getString("Names.WarpSignHeader"));
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // This flag only blocks using signs; onSignEdit does not check it, so signs can still be
        // created and tagged.
        if (config.getBoolean("Features.disableWarpSign")) {
            return;
        }
        if (event.getClickedBlock() == null) { return; }
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) { return; }
        if (event.getClickedBlock().getState() instanceof Sign) {
            if (!(event.getClickedBlock().getState() instanceof TileState)) { return; }
            TileState state = (TileState) event.getClickedBlock().getState();
            PersistentDataContainer container = state.getPersistentDataContainer();

            // A sign without the tag is ignored, even if its first line matches the header.
            if (!container.has(key, PersistentDataType.SHORT)) {
                return;
            }

            // Index 2 is the third visible line; lowercasing means "Spawn" and "spawn" both look
            // up the key "spawn" in the warp configuration.
            String name = ((Sign)event.getClickedBlock().getState()).getLine(2).toLowerCase();
            if(name.equals(""))
                return;

            final Player p = event.getPlayer();
            if(!p.hasPermission("betterliving.warpsign.use")) {
                p.sendMessage(BetterLiving.PREFIX + Objects.requireNonNull(langConfig.getString("Message.noPermission")));
            } else {
                if (!(WarpConfig.get().get(name) == null)) {
                    int cost;
                    // The spawn warp has its own cost and permission; every other name uses the
                    // general warp cost and permission.
                    if (name.equals("spawn")) {
                        cost = config.getInt("Settings.UseSpawnCost");
                        if (!event.getPlayer().hasPermission("betterliving.warp.spawn.use")) {
                            event.getPlayer().sendMessage(BetterLiving.PREFIX + Objects.requireNonNull(langConfig.getString("Message.noPermission")));
                            return;
                        }
                    } else {
                        cost = config.getInt("Settings.UseWarpCost");
                        if (!event.getPlayer().hasPermission("betterliving.warp.use")) {
                            event.getPlayer().sendMessage(BetterLiving.PREFIX + Objects.requireNonNull(langConfig.getString("Message.noPermission")));
                            return;
                        }
                    }
                    // A cost of 0 always passes; otherwise the player needs at least that many
                    // levels, e.g. level 10 with cost 3 passes and ends at level 7.
                    if (cost == 0 || p.getLevel() >= cost) {
                        // A missing World entry throws here; a name that matches no loaded world
                        // makes getWorld return null.
                        World world = Bukkit.getWorld(Objects.requireNonNull(WarpConfig.get().getString(name + ".World")));
                        double x = WarpConfig.get().getDouble(name + ".X");
                        double y = WarpConfig.get().getDouble(name + ".Y");
                        double z = WarpConfig.get().getDouble(name + ".Z");
                        float pitch = (float) WarpConfig.get().getDouble(name + ".Pitch");
                        float yaw = (float) WarpConfig.get().getDouble(name + ".Yaw");
                        // The Location constructor takes yaw before pitch, which is why the order
                        // differs from the reads above.
                        Location loc = new Location(world, x, y, z, yaw, pitch);

                        // Levels are taken before the teleport call.
                        p.setLevel(p.getLevel() - cost);
                        p.teleport(loc);
                    } else {
                        p.sendMessage(BetterLiving.PREFIX + Objects.requireNonNull(langConfig.getString("Message.notEnoughLevels")));
                    }
                } else {
                    p.sendMessage(BetterLiving.PREFIX + Objects.requireNonNull(langConfig.getString("Message.noWarp")));
                }
            }
        }
    }
}
