package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.flags.StateFlag;

/**
 * Stand-in for WorldGuard's RegionQuery: may a player build at a place?
 */
public class RegionQuery {
    private final RegionContainer container;

    RegionQuery(RegionContainer container) {
        this.container = container;
    }

    public boolean testBuild(Location location, LocalPlayer player, StateFlag... flags) {
        return !container.isProtected(location);
    }
}
