package com.sk89q.worldedit.util;

import com.sk89q.worldedit.world.World;

/**
 * Stand-in for WorldEdit's Location: a block place in a world.
 */
public record Location(World getExtent, int x, int y, int z) {
}
