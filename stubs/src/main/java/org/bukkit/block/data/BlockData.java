package org.bukkit.block.data;

/**
 * Stand-in for Bukkit's BlockData: the block's data as the game writes it, e.g. minecraft:wheat[age=7].
 */
public class BlockData {
    private final String asString;

    public BlockData(String asString) {
        this.asString = asString;
    }

    public String getAsString() {
        return asString;
    }
}
