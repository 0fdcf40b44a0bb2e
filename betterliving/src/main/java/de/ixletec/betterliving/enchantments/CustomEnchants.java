/*
 * Defines three custom enchantment objects and puts them into Bukkit's enchantment registry.
 * register checks Enchantment.values() for each object and passes only the missing ones to
 * registerEnchantment, so a repeated call leaves already registered ones alone.
 * registerEnchantment first sets Bukkit's static acceptingNew flag through reflection, because
 * Bukkit refuses registration while that flag is false.
 */
package de.ixletec.betterliving.enchantments;

import de.ixletec.betterliving.utils.enchantments.EnchantmentWrapper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.bukkit.enchantments.Enchantment;

public class CustomEnchants {

    public static final Enchantment TELEPATHY = new EnchantmentWrapper("telepathy", "Telepathy", 1);
    public static final Enchantment QUARRY = new EnchantmentWrapper("quarry", "Quarry", 1);
    public static final Enchantment LUMBERJACK = new EnchantmentWrapper("lumberjack", "Lumberjack", 1);

    public static void register(){
    	
        // Each check builds a fresh list from the registry and relies on the enchantment's equals
        // to find a match.
        boolean registered_Telepathy = Arrays.stream(Enchantment.values()).collect(Collectors.toList()).contains(TELEPATHY);
        boolean registered_Quarry = Arrays.stream(Enchantment.values()).collect(Collectors.toList()).contains(QUARRY);
        boolean registered_Lumberjack = Arrays.stream(Enchantment.values()).collect(Collectors.toList()).contains(LUMBERJACK);
        
        if (!registered_Telepathy) {
            registerEnchantment(TELEPATHY);
        }
        
        if (!registered_Quarry) {
            registerEnchantment(QUARRY);
        }
        
        if (!registered_Lumberjack) {
            registerEnchantment(LUMBERJACK);
        }
    }

    public static void registerEnchantment(Enchantment enchantment){
        try {
            // Bukkit only accepts new enchantments while this flag is set
            Field f = Enchantment.class.getDeclaredField("acceptingNew");
            f.setAccessible(true);
            // The target object is null because acceptingNew is a static field.
            f.set(null, true);
            Enchantment.registerEnchantment(enchantment);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
