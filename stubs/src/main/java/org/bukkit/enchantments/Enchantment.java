package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

/**
 * Stand-in for Bukkit's Enchantment: the registry of enchantments by key. As in Bukkit, it takes new
 * enchantments only while acceptingNew is set; the server clears it before plug-ins load.
 */
public abstract class Enchantment {
    private static final Map<NamespacedKey, Enchantment> byKey = new LinkedHashMap<>();
    private static boolean acceptingNew = true;

    /**
     * Only this enchantment is defined here, while Bukkit defines every vanilla one.
     */
    public static final Enchantment LUCK = new Enchantment(NamespacedKey.minecraft("luck_of_the_sea")) {
        @Override
        public String getName() {
            return "LUCK";
        }

        @Override
        public int getMaxLevel() {
            return 3;
        }
    };

    static {
        registerEnchantment(LUCK);
    }

    private final NamespacedKey key;

    public Enchantment(NamespacedKey key) {
        this.key = key;
    }

    public NamespacedKey getKey() {
        return key;
    }

    public abstract String getName();

    public abstract int getMaxLevel();

    public static void registerEnchantment(Enchantment enchantment) {
        if (byKey.containsKey(enchantment.key)) {
            throw new IllegalArgumentException("Cannot set already-set enchantment");
        }
        if (!acceptingNew) {
            throw new IllegalStateException("No longer accepting new enchantments (can only be done by the server implementation)");
        }
        byKey.put(enchantment.key, enchantment);
    }

    public static void stopAcceptingRegistrations() {
        acceptingNew = false;
    }

    public static Enchantment[] values() {
        return byKey.values().toArray(new Enchantment[0]);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Enchantment e && e.key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        // This gives only the key without its namespace, such as luck_of_the_sea, where Bukkit's
        // text also names the namespace and the enchantment.
        return key.getKey();
    }
}
