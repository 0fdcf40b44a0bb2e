package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's World: blocks kept in memory (air where none was set) and the items lying on the ground.
 */
public class World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<String> ground = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, k -> new Block(this, x, y, z));
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    public void dropItem(Location location, ItemStack item) {
        ground.add(item + " at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        dropItem(location, item);
    }

    /**
     * @return the items lying in this world, one line each
     */
    public List<String> getGround() {
        return ground;
    }
}
