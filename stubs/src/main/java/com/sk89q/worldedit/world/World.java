package com.sk89q.worldedit.world;

/**
 * Stand-in for WorldEdit's World: a world by name.
 */
public record World(String getName) {
}
