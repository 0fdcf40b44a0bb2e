package org.bukkit.block;

/**
 * Stand-in for Bukkit's Container: the state of a chest, furnace, hopper and the like.
 */
public class Container extends TileState {
}
