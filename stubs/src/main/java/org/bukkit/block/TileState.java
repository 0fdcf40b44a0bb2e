package org.bukkit.block;

import org.bukkit.persistence.PersistentDataContainer;

/**
 * Stand-in for Bukkit's TileState: a block state that keeps persistent data. The stand-in's states are live,
 * so update() has nothing left to write.
 */
public class TileState extends BlockState {
    private final PersistentDataContainer container = new PersistentDataContainer();

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    public boolean update() {
        return true;
    }
}
