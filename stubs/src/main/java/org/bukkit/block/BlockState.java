package org.bukkit.block;

/**
 * Stand-in for Bukkit's BlockState: the state of a plain block.
 */
public class BlockState {
}
