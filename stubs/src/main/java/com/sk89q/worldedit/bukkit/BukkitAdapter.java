package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.World;

/**
 * Stand-in for WorldEdit's BukkitAdapter: turns Bukkit's worlds and places into WorldEdit's.
 */
public final class BukkitAdapter {
    private BukkitAdapter() {
    }

    public static World adapt(org.bukkit.World world) {
        return new World(world.getName());
    }

    public static Location adapt(org.bukkit.Location location) {
        return new Location(adapt(location.getWorld()), location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }
}
