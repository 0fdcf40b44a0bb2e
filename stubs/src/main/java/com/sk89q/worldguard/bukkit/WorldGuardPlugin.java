package com.sk89q.worldguard.bukkit;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.internal.permission.RegionPermissionModel;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for WorldGuard's plug-in: it cancels a break in a region by a player who may not build there.
 */
public class WorldGuardPlugin extends JavaPlugin implements Listener {

    public static WorldGuardPlugin inst() {
        return (WorldGuardPlugin) Bukkit.getPluginManager().getPlugin("WorldGuard");
    }

    public LocalPlayer wrapPlayer(Player player) {
        return new LocalPlayer(player);
    }

    @Override
    public void onEnable() {
        WorldGuard.getInstance().getPlatform().getRegionContainer().clear();
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        LocalPlayer player = wrapPlayer(event.getPlayer());
        if (!new RegionPermissionModel(player).mayIgnoreRegionProtection(BukkitAdapter.adapt(event.getBlock().getWorld()))
                && !WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery()
                .testBuild(BukkitAdapter.adapt(event.getBlock().getLocation()), player)) {
            event.setCancelled(true);
            event.getPlayer().sendMessage("Hey! Sorry, but you can't break that block here.");
        }
    }
}
