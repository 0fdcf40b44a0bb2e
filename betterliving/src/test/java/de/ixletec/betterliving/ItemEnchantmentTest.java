package de.ixletec.betterliving;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/**
 * Binding, Night Vision (on Spigot), the enchanting table and fishing.
 */
class ItemEnchantmentTest {

    /**
     * Each name fills in the config keys table<name>Probability and fishing<name>Probability.
     */
    private static final String[] NAMES = {"Quarry", "Telepathy", "Lumberjack", "Farmer", "Binding", "NightVision", "CutClean"};

    /**
     * @return config.yml with the chance of one enchantment at the table and in fishing, the others at 0
     */
    static String chances(String name, String table, String fishing, String switches) {
        // The switches follow "Settings:" directly, so they must be indented lines that end in a
        // newline.
        StringBuilder config = new StringBuilder("Settings:\n" + switches);
        for (String each : NAMES) {
            config.append("  table").append(each).append("Probability: ").append(each.equals(name) ? table : "0").append('\n');
            // chances("Farmer", "0", "[0, 0, 0, 100]", "") gives "  fishingFarmerProbability: [0,
            // 0, 0, 100]", and every other name gets "[0, 0, 0, 0]".
            config.append("  fishing").append(each).append("Probability: ").append(each.equals(name) ? fishing : "[0, 0, 0, 0]").append('\n');
        }
        return config.toString();
    }

    @Test
    void bindingItemsComeBackAfterDeath() throws Exception {
        StandInConsole console = new StandInConsole();
        console.run("join Alice", "give Alice IRON_SHOVEL binding=1", "give Alice DIRT 5");
        // The binding shovel is kept out of the drops.
        assertTrue(console.run("die Alice").contains("dropping [DIRT x5]"));
        String ground = console.run("ground world");
        assertTrue(ground.contains("DIRT x5") && !ground.contains("IRON_SHOVEL"));
        console.run("respawn Alice");
        // It returns to slot 0 on respawn.
        assertTrue(console.run("inv Alice").contains("slot 0: IRON_SHOVEL x1 {binding=1}"));
    }

    @Test
    void nightVisionHelmetGivesTheEffectOnSpigotWhenThePlayerMoves() throws Exception {
        StandInConsole console = new StandInConsole();
        console.run("join Alice", "give Alice IRON_HELMET nightvision=1", "wear Alice 0");
        // On Spigot, putting the helmet on does not give the effect before the player moves.
        assertTrue(console.run("inv Alice").contains("effects: []"));
        console.run("tp Alice world 0 65 0");
        assertTrue(console.run("inv Alice").contains("effects: [NIGHT_VISION"));
        // Taking the helmet off clears the effect only at the next move.
        console.run("wear Alice 1", "tp Alice world 0 66 0");
        assertTrue(console.run("inv Alice").contains("effects: []"));

        //a night-vision potion stays when the player moves without the helmet
        Bukkit.getOnlinePlayers().iterator().next().addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 9600, 0));
        console.run("tp Alice world 0 67 0");
        // The potion keeps all its 9600 ticks, so a move without the helmet takes away no effect
        // the helmet did not give.
        assertTrue(console.run("inv Alice").contains("effects: [NIGHT_VISION 0 9600t]"));
    }

    @Test
    void enchantingTableAddsAnEnchantmentThatFitsTheItem() throws Exception {
        StandInConsole console = new StandInConsole(chances("NightVision", "100", "[0, 0, 0, 0]", ""));
        // Enchanting acts on the held item, slot 0 first, then slot 1 after "hold".
        console.run("join Alice", "give Alice IRON_HELMET", "give Alice GOLDEN_PICKAXE", "enchant Alice 30");
        console.run("hold Alice 1", "enchant Alice 30");
        String inventory = console.run("inv Alice");
        assertTrue(inventory.contains("slot 0: IRON_HELMET x1 {nightvision=1} [§7Night Vision]"));
        // At 100 Night Vision still does not go on a pickaxe, which it does not fit.
        assertTrue(inventory.contains("slot 1: GOLDEN_PICKAXE x1\n"));

        console = new StandInConsole(chances("NightVision", "100", "[0, 0, 0, 0]", "  EnchantingOverTable: false\n"));
        console.run("join Alice", "give Alice IRON_HELMET", "enchant Alice 30");
        assertTrue(console.run("inv Alice").contains("slot 0: IRON_HELMET x1\n"));
    }

    @Test
    void fishingCatchesABookByLuckOfTheSea() throws Exception {
        // The fishing list is indexed by the rod's Luck of the Sea level, 0 to 3.
        StandInConsole console = new StandInConsole(chances("Farmer", "0", "[0, 0, 0, 100]", ""));
        console.run("join Alice", "give Alice FISHING_ROD", "fish Alice");
        assertFalse(console.run("inv Alice").contains("slot 1:"));
        // The new rod goes to slot 1, so the caught book lands in slot 2.
        console.run("give Alice FISHING_ROD luck_of_the_sea=3", "hold Alice 1", "fish Alice");
        assertTrue(console.run("inv Alice").contains("slot 2: ENCHANTED_BOOK x1 {farmer=1} [§7Farmer I]"));

        // With canFishBook false nothing is caught, even at 100 for every level.
        console = new StandInConsole(chances("Farmer", "0", "[100, 100, 100, 100]", "  canFishBook: false\n"));
        console.run("join Alice", "give Alice FISHING_ROD", "fish Alice");
        assertFalse(console.run("inv Alice").contains("slot 1:"));
    }
}
