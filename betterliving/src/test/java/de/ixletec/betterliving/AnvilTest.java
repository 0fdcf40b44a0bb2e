/*
 * Checks anvil results through StandInConsole. An opped player with 50 levels gets books from /bl
 * and tools from give. Then "anvil <player> <slot> <slot>" combines the item in the first slot
 * with the one in the second. The returned text names the item taken with its enchantments, lore
 * and level cost, or says that the anvil shows no result.
 */
package de.ixletec.betterliving;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The anvil puts the enchantments of books on tools and combines books.
 */
class AnvilTest {

    private static StandInConsole withAlice() throws Exception {
        // The config sets Quarry's anvil cost to 7, which the first test expects in its cost line.
        StandInConsole console = new StandInConsole("Settings:\n  anvilCost:\n    Quarry: 7\n");
        console.run("join Alice", "op Alice", "level Alice 50");
        return console;
    }

    @Test
    void bookEnchantsAToolAtItsCost() throws Exception {
        StandInConsole console = withAlice();
        console.run("as Alice bl quarry", "give Alice DIAMOND_PICKAXE");
        assertTrue(console.run("anvil Alice 1 0").contains("took DIAMOND_PICKAXE x1 {quarry=1} [§7Quarry] from the anvil for 7 levels"));
        // 50 levels minus the cost of 7 leaves 43.
        assertTrue(console.run("inv Alice").contains("level 43"));
    }

    @Test
    void levelsCombineOnlyWhenEqualAndBelowTheMaximum() throws Exception {
        StandInConsole console = withAlice();
        console.run("as Alice bl farmer 1", "as Alice bl farmer 1");
        assertTrue(console.run("anvil Alice 0 1").contains("took ENCHANTED_BOOK x1 {farmer=2} [§7Farmer II] from the anvil for 4 levels"));
        console.run("as Alice bl farmer 1");
        assertTrue(console.run("anvil Alice 0 1").contains("the anvil shows no result"));
        console.run("as Alice bl farmer 4", "as Alice bl farmer 4");
        // Two Farmer IV books give nothing, since IV is the highest level the tests ask of /bl
        // farmer.
        assertTrue(console.run("anvil Alice 2 3").contains("the anvil shows no result"));
        console.run("as Alice bl quarry", "as Alice bl quarry");
        // Quarry books come at level 1, and two of them give nothing, so Quarry's maximum is 1.
        assertTrue(console.run("anvil Alice 4 5").contains("the anvil shows no result"));
    }

    @Test
    void enchantmentLandsOnlyOnItsTools() throws Exception {
        StandInConsole console = withAlice();
        console.run("as Alice bl farmer 1", "give Alice DIAMOND_PICKAXE");
        // Farmer is refused on a pickaxe.
        assertTrue(console.run("anvil Alice 1 0").contains("the anvil shows no result"));
        console.run("as Alice bl nightvision");
        // Night Vision is refused on the pickaxe and accepted on the helmet below.
        assertTrue(console.run("anvil Alice 1 2").contains("the anvil shows no result"));
        console.run("give Alice IRON_HELMET");
        assertTrue(console.run("anvil Alice 3 2").contains("took IRON_HELMET x1 {nightvision=1} [§7Night Vision]"));
        console.run("as Alice bl cutclean", "give Alice IRON_SHOVEL");
        // Cut Clean is refused on a shovel but lands on the pickaxe in the next line.
        assertTrue(console.run("anvil Alice 4 3").contains("the anvil shows no result"));
        assertTrue(console.run("anvil Alice 1 3").contains("took DIAMOND_PICKAXE x1 {cutclean=1} [§7Cut Clean]"));
    }
}
