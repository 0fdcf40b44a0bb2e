package com.sk89q.worldguard.internal.permission;

import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.LocalPlayer;

/**
 * Stand-in for WorldGuard's RegionPermissionModel: a player with worldguard.region.bypass.&lt;world&gt; ignores the
 * regions of that world.
 */
public class RegionPermissionModel {
    private final LocalPlayer player;

    public RegionPermissionModel(LocalPlayer player) {
        this.player = player;
    }

    public boolean mayIgnoreRegionProtection(World world) {
        return player.hasPermission("worldguard.region.bypass." + world.getName());
    }
}
