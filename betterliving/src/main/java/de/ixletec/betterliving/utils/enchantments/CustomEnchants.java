/*
 * Declares seven custom Bukkit enchantments, plus index-aligned tables of their config name paths,
 * anvil-cost paths and allowed item materials, and registers them with Bukkit's enchantment
 * registry. Other code can walk the four public arrays with one shared index to match an
 * enchantment to its settings and items. register() checks each enchantment against
 * Enchantment.values() and hands only the absent ones to registerEnchantment. That method uses
 * reflection to make the registry accept new entries before adding one, and it prints failures
 * rather than throwing them.
 */
package de.ixletec.betterliving.utils.enchantments;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class CustomEnchants {

    /**
     * These constants are built when the class loads, so other code can reference them at once,
     * but Bukkit only knows them after register() has run.
     */
    public static final Enchantment QUARRY = new EnchantmentWrapper("quarry", "Quarry", 1);
    public static final Enchantment TELEPATHY = new EnchantmentWrapper("telepathy", "Telepathy", 1);
    public static final Enchantment LUMBERJACK = new EnchantmentWrapper("lumberjack", "Lumberjack", 1);
    public static final Enchantment FARMER = new EnchantmentWrapper("farmer", "Farmer", 4);
    public static final Enchantment BINDING = new EnchantmentWrapper("binding", "Binding", 1);
    public static final Enchantment NIGHT_VISION = new EnchantmentWrapper("nightvision", "Night Vision", 1);
    public static final Enchantment CUT_CLEAN = new EnchantmentWrapper("cutclean", "Cut Clean", 1);
    /**
     * enchants, NamePaths, costs and materials are parallel: index i in each refers to the same
     * enchantment (0 is Quarry, 6 is Cut Clean), so adding or reordering one entry means changing
     * all four at the same position.
     */
    public static final Enchantment[] enchants = {QUARRY, TELEPATHY, LUMBERJACK, FARMER, BINDING, NIGHT_VISION, CUT_CLEAN};
    /**
     * Config paths for each enchantment's name, in the same order as enchants.
     */
    public static final String[] NamePaths = { "Names.Quarry", "Names.Telepathy", "Names.Lumberjack", "Names.Farmer", "Names.Binding", "Names.NightVision", "Names.CutClean" };
    /**
     * Config paths for each enchantment's anvil cost, in the same order as enchants.
     */
    public static final String[] costs = {"Settings.anvilCost.Quarry", "Settings.anvilCost.Telepathy", "Settings.anvilCost.Lumberjack", "Settings.anvilCost.Farmer", "Settings.anvilCost.Binding", "Settings.anvilCost.NightVision", "Settings.anvilCost.CutClean"};

    /**
     * Quarry accepts pickaxes and shovels of all six tiers, twelve materials in total.
     */
    static final Set<Material> toolTypesQuarry = EnumSet.of(
            Material.WOODEN_PICKAXE,
            Material.WOODEN_SHOVEL,
            Material.STONE_PICKAXE,
            Material.STONE_SHOVEL,
            Material.GOLDEN_PICKAXE,
            Material.GOLDEN_SHOVEL,
            Material.IRON_PICKAXE,
            Material.IRON_SHOVEL,
            Material.DIAMOND_PICKAXE,
            Material.DIAMOND_SHOVEL,
            Material.NETHERITE_PICKAXE,
            Material.NETHERITE_SHOVEL
    );
    /**
     * Telepathy accepts axes, pickaxes, shovels and hoes of all six tiers, 24 materials.
     */
    static final Set<Material> toolTypesTelepathy = EnumSet.of(
            Material.WOODEN_AXE,
            Material.WOODEN_PICKAXE,
            Material.WOODEN_SHOVEL,
            Material.WOODEN_HOE,
            Material.STONE_AXE,
            Material.STONE_PICKAXE,
            Material.STONE_SHOVEL,
            Material.STONE_HOE,
            Material.GOLDEN_AXE,
            Material.GOLDEN_PICKAXE,
            Material.GOLDEN_SHOVEL,
            Material.GOLDEN_HOE,
            Material.IRON_AXE,
            Material.IRON_PICKAXE,
            Material.IRON_SHOVEL,
            Material.IRON_HOE,
            Material.DIAMOND_AXE,
            Material.DIAMOND_PICKAXE,
            Material.DIAMOND_SHOVEL,
            Material.DIAMOND_HOE,
            Material.NETHERITE_AXE,
            Material.NETHERITE_PICKAXE,
            Material.NETHERITE_SHOVEL,
            Material.NETHERITE_HOE
    );
    static final Set<Material> toolTypesLumberjack = EnumSet.of(
            Material.WOODEN_AXE,
            Material.STONE_AXE,
            Material.GOLDEN_AXE,
            Material.IRON_AXE,
            Material.DIAMOND_AXE,
            Material.NETHERITE_AXE
    );
    static final Set<Material> toolTypesFarmer = EnumSet.of(
            Material.WOODEN_HOE,
            Material.STONE_HOE,
            Material.GOLDEN_HOE,
            Material.IRON_HOE,
            Material.DIAMOND_HOE,
            Material.NETHERITE_HOE
    );
    /**
     * Binding reuses the very same set object as Telepathy rather than a copy, so a change to one
     * set shows up in the other.
     */
    static final Set<Material> toolTypesBinding = toolTypesTelepathy;
    /**
     * Night Vision is the only entry limited to helmets, and it includes the turtle helmet.
     */
    static final Set<Material> toolTypesNightVision = EnumSet.of(
            Material.LEATHER_HELMET,
            Material.CHAINMAIL_HELMET,
            Material.GOLDEN_HELMET,
            Material.IRON_HELMET,
            Material.DIAMOND_HELMET,
            Material.NETHERITE_HELMET,
            Material.TURTLE_HELMET
    );
    /**
     * Cut Clean accepts pickaxes only, a subset of Quarry's set.
     */
    static final Set<Material> toolTypesCutClean = EnumSet.of(
            Material.WOODEN_PICKAXE,
            Material.STONE_PICKAXE,
            Material.GOLDEN_PICKAXE,
            Material.IRON_PICKAXE,
            Material.DIAMOND_PICKAXE,
            Material.NETHERITE_PICKAXE
    );
    /**
     * A raw Set array, so callers get Set<Material> elements back untyped; indexes 1 and 4 hold
     * the same object.
     */
    public static final Set[] materials = { toolTypesQuarry, toolTypesTelepathy, toolTypesLumberjack , toolTypesFarmer, toolTypesBinding, toolTypesNightVision, toolTypesCutClean};

    public static void register() {

        // Each flag copies the current registry into a list and checks membership, so a repeated
        // call to register() skips enchantments that are already present instead of registering
        // them twice.
        boolean registered_Telepathy = Arrays.stream(Enchantment.values()).toList().contains(TELEPATHY);
        boolean registered_Quarry = Arrays.stream(Enchantment.values()).toList().contains(QUARRY);
        boolean registered_Lumberjack = Arrays.stream(Enchantment.values()).toList().contains(LUMBERJACK);
        boolean registered_Farmer = Arrays.stream(Enchantment.values()).toList().contains(FARMER);
        boolean registered_Binding = Arrays.stream(Enchantment.values()).toList().contains(BINDING);
        boolean registered_NightVision = Arrays.stream(Enchantment.values()).toList().contains(NIGHT_VISION);
        boolean registered_CutClean = Arrays.stream(Enchantment.values()).toList().contains(CUT_CLEAN);
        if (!registered_Telepathy) {
            registerEnchantment(TELEPATHY);
        }
        if (!registered_Quarry) {
            registerEnchantment(QUARRY);
        }
        if (!registered_Lumberjack) {
            registerEnchantment(LUMBERJACK);
        }
        if (!registered_Farmer) {
            registerEnchantment(FARMER);
        }
        if (!registered_Binding) {
            registerEnchantment(BINDING);
        }
        if (!registered_NightVision) {
            registerEnchantment(NIGHT_VISION);
        }
        if (!registered_CutClean) {
            registerEnchantment(CUT_CLEAN);
        }
    }

    /**
     * Registers one enchantment and does no duplicate check of its own; register() performs that
     * check before calling it.
     */
    public static void registerEnchantment(Enchantment enchantment) {
        try {
            // Reopen Bukkit's enchantment registry so it accepts new entries
            Field f = Enchantment.class.getDeclaredField("acceptingNew");
            f.setAccessible(true);
            // The target is null because acceptingNew is a static field.
            f.set(null, true);
            Enchantment.registerEnchantment(enchantment);
        }
        catch (Exception e) {
            // Any failure, such as a missing field or a rejected enchantment, is only printed, so
            // register() goes on to the next enchantment and this one stays unregistered.
            e.printStackTrace();
        }
    }
}
