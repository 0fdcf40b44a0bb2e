package de.ixletec.betterliving.utils.enchantments;

import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;

/**
 * A custom enchantment of Better Living: its key, its name and its maximum level.
 */
public class EnchantmentWrapper extends Enchantment {

    private final String name;
    private final int maxLvl;

    public EnchantmentWrapper(String namespace, String name, int lvl) {
        // Keys sit in the minecraft namespace, e.g. minecraft:quarry, so the namespace argument
        // must not clash with a vanilla enchantment.
        super(NamespacedKey.minecraft(namespace));
        this.name = name;
        this.maxLvl = lvl;
    }

    @Override
    public String getName() {
        // Plain display name, separate from the language-dependent name paths in CustomEnchants.
        return name;
    }

    @Override
    public int getMaxLevel() {
        return maxLvl;
    }
}
