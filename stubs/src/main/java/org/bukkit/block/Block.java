package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's Block: one place of a stand-in world with its type, its age (crops) and its state
 * (signs, containers). Drops follow a plain rule: ores give raw metal (copper three), crops give their crop and seeds
 * (only seeds until ripe), stone gives cobblestone, most blocks themselves.
 */
public class Block {
    private static final Set<Material> CONTAINERS = EnumSet.of(Material.CHEST, Material.TRAPPED_CHEST, Material.DROPPER,
            Material.HOPPER, Material.DISPENSER, Material.BREWING_STAND, Material.FURNACE, Material.SHULKER_BOX);
    private static final Set<Material> NO_DROPS = EnumSet.of(Material.AIR, Material.WATER, Material.LAVA, Material.FIRE,
            Material.BEDROCK, Material.END_PORTAL, Material.END_PORTAL_FRAME, Material.NETHER_PORTAL,
            Material.COMMAND_BLOCK, Material.CHAIN_COMMAND_BLOCK, Material.REPEATING_COMMAND_BLOCK);

    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private int age;
    private BlockState state = new BlockState();

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        setType(type, 0);
    }

    /**
     * Sets the type and the age (growth of a crop); a sign or a container gets a new, empty state.
     */
    public void setType(Material type, int age) {
        this.type = type;
        this.age = age;
        state = type == Material.OAK_SIGN ? new Sign() : CONTAINERS.contains(type) ? new Container() : new BlockState();
    }

    public BlockState getState() {
        return state;
    }

    public BlockData getBlockData() {
        String name = "minecraft:" + type.name().toLowerCase(Locale.ROOT);
        return new BlockData(maxAge() > 0 ? name + "[age=" + age + "]" : name);
    }

    /**
     * @return the face of this block that touches the given block, or null when they do not touch
     */
    public BlockFace getFace(Block block) {
        for (BlockFace face : BlockFace.values()) {
            if (block.x == x + face.getModX() && block.y == y + face.getModY() && block.z == z + face.getModZ()) {
                return face;
            }
        }
        return null;
    }

    public Collection<ItemStack> getDrops() {
        List<ItemStack> drops = new ArrayList<>();
        boolean ripe = maxAge() > 0 && age >= maxAge();
        switch (type) {
            case IRON_ORE, DEEPSLATE_IRON_ORE -> drops.add(new ItemStack(Material.RAW_IRON));
            case GOLD_ORE, DEEPSLATE_GOLD_ORE -> drops.add(new ItemStack(Material.RAW_GOLD));
            case COPPER_ORE, DEEPSLATE_COPPER_ORE -> drops.add(new ItemStack(Material.RAW_COPPER, 3));
            case STONE -> drops.add(new ItemStack(Material.COBBLESTONE));
            case WHEAT -> crop(drops, ripe, Material.WHEAT, Material.WHEAT_SEEDS);
            case BEETROOTS -> crop(drops, ripe, Material.BEETROOT, Material.BEETROOT_SEEDS);
            case CARROTS -> drops.add(new ItemStack(Material.CARROT, ripe ? 3 : 1));
            case POTATOES -> drops.add(new ItemStack(Material.POTATO, ripe ? 3 : 1));
            case NETHER_WART -> drops.add(new ItemStack(Material.NETHER_WART, ripe ? 3 : 1));
            default -> {
                if (!NO_DROPS.contains(type)) {
                    drops.add(new ItemStack(type));
                }
            }
        }
        return drops;
    }

    public Collection<ItemStack> getDrops(ItemStack tool) {
        return getDrops();
    }

    private static void crop(List<ItemStack> drops, boolean ripe, Material crop, Material seeds) {
        if (ripe) {
            drops.add(new ItemStack(crop));
        }
        drops.add(new ItemStack(seeds, ripe ? 2 : 1));
    }

    private int maxAge() {
        return switch (type) {
            case WHEAT, CARROTS, POTATOES -> 7;
            case BEETROOTS, NETHER_WART -> 3;
            default -> 0;
        };
    }
}
