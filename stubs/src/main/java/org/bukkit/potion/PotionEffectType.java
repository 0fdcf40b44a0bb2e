package org.bukkit.potion;

/**
 * Stand-in for Bukkit's PotionEffectType: the effect types BetterLiving gives.
 */
public final class PotionEffectType {
    public static final PotionEffectType NIGHT_VISION = new PotionEffectType("NIGHT_VISION");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
