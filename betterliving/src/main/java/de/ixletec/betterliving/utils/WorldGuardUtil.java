/*
 * Answers whether WorldGuard lets a player build at a block: bypass permission for the block's
 * world allows at once, otherwise a region query decides.
 */
package de.ixletec.betterliving.utils;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.internal.permission.RegionPermissionModel;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class WorldGuardUtil {

    /**
     * This checks if the player may build at the given block according to WorldGuard.
     *
     * @param player
     * @param block
     */
    public static boolean canBuild(Player player, Block block) {
        LocalPlayer localPlayer = WorldGuardPlugin.inst().wrapPlayer(player);

        RegionPermissionModel regionPermissionModel = new RegionPermissionModel(localPlayer);

        // A player allowed to ignore region protection in this world passes without any region
        // lookup.
        if (regionPermissionModel.mayIgnoreRegionProtection(BukkitAdapter.adapt(block.getWorld()))) {
            return true;
        }

        // With an empty flag array, testBuild decides on the build rules of the regions at that
        // location for this player.
        RegionQuery regionQuery = WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery();

        // return -> player can build?
        return regionQuery.testBuild(BukkitAdapter.adapt(block.getLocation()), localPlayer, new StateFlag[0]);
    }
}
