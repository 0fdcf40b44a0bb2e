/*
 * Exercises the block-break enchantments end to end through StandInConsole. withStone starts a
 * console with optional config text and WorldGuard on or off, joins a player and fills a stone
 * cube centred on 0 60 0. Each test gives enchanted tools, breaks blocks facing a named face, and
 * searches the text returned for blocks, items on the ground and inventory slots. Ground counts
 * add up within one console, so a later assertion includes the drops of earlier breaks.
 */
package de.ixletec.betterliving;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The enchantments that act when a block is broken.
 */
class BlockBreakTest {

    private static StandInConsole withStone(String config, boolean worldGuard) throws Exception {
        // A null config is passed where the defaults are wanted; worldGuard decides whether
        // WorldGuard counts as enabled.
        StandInConsole console = new StandInConsole(config, "1.0", worldGuard, null);
        // The cube spans -1 to 1 on x and z and 59 to 61 on y, which is 27 stone blocks.
        console.run("join Bob", "fill world -1 59 -1 1 61 1 STONE");
        return console;
    }

    @Test
    void quarryBreaksTheSquareAroundButNotChestsOrBedrock() throws Exception {
        StandInConsole console = withStone(null, false);
        console.run("setblock world 1 60 1 CHEST", "setblock world -1 60 -1 BEDROCK", "give Bob DIAMOND_PICKAXE quarry=1");
        // Looking at the UP face makes Quarry work in the horizontal layer y = 60 around the
        // broken block.
        console.run("break Bob 0 60 0 UP");
        // run accepts several commands and returns their output together.
        assertTrue(console.run("block world 1 60 0", "block world -1 60 1").contains("world -1 60 1: minecraft:air"));
        assertTrue(console.run("block world 1 60 0").contains("minecraft:air"));
        assertTrue(console.run("block world 1 60 1").contains("minecraft:chest"));
        assertTrue(console.run("block world -1 60 -1").contains("minecraft:bedrock"));
        // The layer above is left alone.
        assertTrue(console.run("block world 0 61 0").contains("minecraft:stone"));
        String ground = console.run("ground world");
        // The 9 blocks of the layer minus the chest and the bedrock leave 7 broken stones, each
        // giving one cobblestone.
        assertTrue(ground.contains("7 item(s)") && ground.contains("COBBLESTONE x1 at 0 60 0"));
    }

    @Test
    void quarryGivesEveryDropOfTheSquareOnlyOnce() throws Exception {
        StandInConsole console = withStone(null, false);
        console.run("give Bob DIAMOND_PICKAXE quarry=1", "fill world -1 60 -1 1 60 1 WHEAT 7", "setblock world 0 60 0 STONE",
                "break Bob 0 60 0 UP");
        // The centre stone gives 1 cobblestone, and each of the 8 ripe neighbours gives a crop
        // stack and a seed stack, so 1 + 8 × 2 = 17.
        assertTrue(console.run("ground world").contains("17 item(s)"), "crop and seeds of each neighbour");

        //a crop hides no face: only the crop itself breaks, with its drops once
        console.run("setblock world 5 60 5 WHEAT 7", "setblock world 6 60 5 STONE", "break Bob 5 60 5 UP");
        // The lone crop adds its 2 stacks, so 17 + 2 = 19, and the stone beside it stays.
        assertTrue(console.run("ground world").contains("19 item(s)"));
        assertTrue(console.run("block world 6 60 5").contains("minecraft:stone"));

        console = withStone(null, false);
        console.run("give Bob DIAMOND_PICKAXE quarry=1 telepathy=1");
        // 35 dirt plus the pickaxe fill all 36 inventory slots, leaving no empty slot for
        // Telepathy.
        for (int i = 1; i < 36; i++) {
            console.run("give Bob DIRT");
        }
        console.run("break Bob 0 60 0 UP");
        // All 9 cobblestones of the layer end up on the ground.
        assertTrue(console.run("ground world").contains("9 item(s)"), "what finds no room lies on the ground");
    }

    @Test
    void theFaceLookedAtDecidesThePlane() throws Exception {
        StandInConsole console = withStone(null, false);
        // The NORTH face makes the plane run in x and y at z = 0, so 1 61 0 breaks while 0 60 1
        // stays.
        console.run("give Bob DIAMOND_PICKAXE quarry=1", "break Bob 0 60 0 NORTH");
        assertTrue(console.run("block world 1 61 0").contains("minecraft:air"));
        assertTrue(console.run("block world 0 60 1").contains("minecraft:stone"));
        // The EAST face makes the plane run in y and z at x = 0 around z = 1, so 0 59 2 breaks
        // while 1 60 1 stays.
        console.run("break Bob 0 60 1 EAST");
        assertTrue(console.run("block world 0 59 2").contains("minecraft:air"));
        assertTrue(console.run("block world 1 60 1").contains("minecraft:stone"));
    }

    @Test
    void telepathyPutsTheDropIntoTheInventoryWhileThereIsRoom() throws Exception {
        StandInConsole console = withStone(null, false);
        console.run("give Bob IRON_PICKAXE telepathy=1", "break Bob 0 60 0 UP");
        // The pickaxe holds slot 0, so the cobblestone goes to slot 1 and nothing lies on the
        // ground.
        assertTrue(console.run("inv Bob").contains("slot 1: COBBLESTONE x1"));
        assertTrue(console.run("ground world").contains("0 item(s)"));
        for (int i = 1; i < 36; i++) {
            console.run("give Bob DIRT");
        }
        // With every slot full, the cobblestone falls at the broken block instead.
        console.run("break Bob 1 60 0 UP");
        assertTrue(console.run("ground world").contains("COBBLESTONE x1 at 1 60 0"));

        console = withStone(null, false);
        console.run("give Bob IRON_HOE telepathy=1", "setblock world 5 60 5 WHEAT 7", "break Bob 5 60 5 UP");
        String inventory = console.run("inv Bob");
        // A ripe crop broken with Telepathy puts both its crop and its seeds into the inventory.
        assertTrue(inventory.contains("slot 1: WHEAT x1") && inventory.contains("slot 2: WHEAT_SEEDS x2"));
    }

    @Test
    void cutCleanTurnsTheOreIntoItsIngot() throws Exception {
        StandInConsole console = withStone(null, false);
        // Slot 0 holds a pickaxe with Telepathy and Cut Clean, and slot 1 holds one with Cut Clean
        // only.
        console.run("give Bob IRON_PICKAXE telepathy=1 cutclean=1", "give Bob STONE_PICKAXE cutclean=1",
                "setblock world 5 60 5 IRON_ORE", "setblock world 6 60 5 DEEPSLATE_GOLD_ORE", "break Bob 5 60 5 UP");
        assertTrue(console.run("inv Bob").contains("slot 2: IRON_INGOT x1"));
        // Without Telepathy on the held pickaxe, the ingot lands on the ground at the ore.
        console.run("hold Bob 1", "break Bob 6 60 5 UP");
        String ground = console.run("ground world");
        assertTrue(ground.contains("1 item(s)") && ground.contains("GOLD_INGOT x1 at 6 60 5"));
        // Stone is not one of the ores, so the normal path runs and the cobblestone drops as
        // usual.
        console.run("break Bob 0 60 0 UP");
        assertTrue(console.run("ground world").contains("COBBLESTONE x1 at 0 60 0"));

        console = withStone(null, false);
        // Expects the copper ore broken by Quarry in the square to come out as ingots too.
        console.run("give Bob DIAMOND_PICKAXE quarry=1 cutclean=1", "setblock world 1 60 0 COPPER_ORE", "break Bob 0 60 0 UP");
        assertTrue(console.run("ground world").contains("COPPER_INGOT x3"));
    }

    @Test
    void lumberjackFellsTheConnectedLogsUpToMaxTree() throws Exception {
        StandInConsole console = withStone(null, false);
        // The oak trunk runs from 60 to 66, and two birch logs branch off at 63, so connected logs
        // of another wood fall as well.
        console.run("give Bob DIAMOND_AXE lumberjack=1", "fill world 10 60 10 10 66 10 OAK_LOG",
                "setblock world 11 63 10 BIRCH_LOG", "setblock world 12 63 10 BIRCH_LOG", "break Bob 10 60 10 NORTH");
        for (String log : new String[]{"10 66 10", "11 63 10", "12 63 10"}) {
            assertTrue(console.run("block world " + log).contains("minecraft:air"), log);
        }
        // 7 oak and 2 birch logs give 9 items.
        assertTrue(console.run("ground world").contains("9 item(s)"));

        console = withStone(null, false);
        console.run("give Bob DIAMOND_AXE lumberjack=1 telepathy=1", "fill world 10 60 10 10 62 10 OAK_LOG");
        for (int i = 1; i < 36; i++) {
            console.run("give Bob DIRT");
        }
        console.run("break Bob 10 60 10 NORTH");
        // The 3 logs find no empty slot and lie on the ground.
        assertTrue(console.run("ground world").contains("3 item(s)"), "what finds no room lies on the ground");

        // maxTree 3 lets the broken log at 60 take three more, up to 63, so 64 stays.
        console = withStone("Settings:\n  maxTree: 3\n", false);
        console.run("give Bob DIAMOND_AXE lumberjack=1", "fill world 10 60 10 10 66 10 OAK_LOG", "break Bob 10 60 10 NORTH");
        assertTrue(console.run("block world 10 63 10").contains("minecraft:air"));
        assertTrue(console.run("block world 10 64 10").contains("minecraft:oak_log"));
    }

    @Test
    void farmerHarvestsAsItsLevelSays() throws Exception {
        StandInConsole console = withStone(null, false);
        // A 5 × 5 field of ripe wheat from 20 to 24 has one unripe crop at 21 21, and Farmer IV
        // works around the centre at 22 22.
        console.run("give Bob IRON_HOE farmer=4", "give Bob WHEAT_SEEDS 64", "fill world 20 60 20 24 60 24 WHEAT 7",
                "setblock world 21 60 21 WHEAT 3", "break Bob 22 60 22 UP");
        assertTrue(console.run("block world 20 60 20").contains("minecraft:wheat[age=0]"));
        assertTrue(console.run("block world 22 60 22").contains("minecraft:wheat[age=0]"));
        assertTrue(console.run("block world 21 60 21").contains("minecraft:wheat[age=3]"));
        // 25 crops minus the unripe one leave 24 replanted, and each replanting uses a seed from
        // the inventory: 64 − 24 = 40.
        assertTrue(console.run("inv Bob").contains("WHEAT_SEEDS x40"));
        String ground = console.run("ground world");
        assertTrue(ground.contains("WHEAT x1 at 22 60 22") && ground.contains("WHEAT x1 at 20 60 20"));

        //Farmer IV: a ripe crop alone gives its drops and is planted again, an unripe one breaks as usual
        console.run("setblock world 30 60 30 WHEAT 7", "break Bob 30 60 30 UP", "setblock world 32 60 30 WHEAT 3",
                "break Bob 32 60 30 UP");
        // A ripe crop alone is replanted, while the unripe one at 32 60 30 turns to air.
        assertTrue(console.run("block world 30 60 30").contains("minecraft:wheat[age=0]"));
        assertTrue(console.run("block world 32 60 30").contains("minecraft:air"));
        ground = console.run("ground world");
        assertTrue(ground.contains("WHEAT_SEEDS x2 at 30 60 30") && ground.contains("WHEAT_SEEDS x1 at 32 60 30"));

        String[][] levels = {{"1", "21 60 21", "air", "20 60 20", "wheat[age=7]"},
                {"2", "23 60 23", "air", "21 60 21", "wheat[age=3]"}, {"3", "20 60 20", "air", "21 60 21", "wheat[age=3]"}};
        for (String[] level : levels) {
            console = withStone(null, false);
            console.run("give Bob IRON_HOE farmer=" + level[0], "fill world 20 60 20 24 60 24 WHEAT 7",
                    "setblock world 21 60 21 WHEAT 3", "break Bob 22 60 22 UP");
            assertTrue(console.run("block world " + level[1]).contains(level[2]), "Farmer " + level[0]);
            assertTrue(console.run("block world " + level[3]).contains(level[4]), "Farmer " + level[0]);
        }
        //each neighbour gives its own drops
        console.run("give Bob IRON_HOE farmer=1", "hold Bob 1", "fill world 40 60 40 42 60 42 CARROTS 7",
                "setblock world 41 60 41 WHEAT 7", "break Bob 41 60 41 UP");
        assertTrue(console.run("ground world").contains("CARROT x3 at 40 60 40"));
    }

    @Test
    void creativeModeAndTheDisableFlagsStopTheEffects() throws Exception {
        StandInConsole console = withStone(null, false);
        // In creative mode Quarry leaves the neighbour and Telepathy puts nothing in the
        // inventory.
        console.run("give Bob DIAMOND_PICKAXE quarry=1 telepathy=1", "gamemode Bob CREATIVE", "break Bob 0 60 0 UP");
        assertTrue(console.run("block world 1 60 0").contains("minecraft:stone"));
        assertFalse(console.run("inv Bob").contains("COBBLESTONE"));

        // All four disable flags are set, so each tool below does a plain break.
        console = withStone("Enchantments:\n  disableQuarry: true\n  disableTelepathy: true\n  disableLumberjack: true\n"
                + "  disableFarmer: true\n", false);
        console.run("give Bob DIAMOND_PICKAXE quarry=1 telepathy=1", "give Bob DIAMOND_AXE lumberjack=1",
                "give Bob IRON_HOE farmer=2", "break Bob 0 60 0 UP");
        assertTrue(console.run("block world 1 60 0").contains("minecraft:stone"));
        assertFalse(console.run("inv Bob").contains("COBBLESTONE"));
        console.run("fill world 10 60 10 10 62 10 OAK_LOG", "hold Bob 1", "break Bob 10 60 10 NORTH");
        // The log above the broken one stays because Lumberjack is disabled.
        assertTrue(console.run("block world 10 61 10").contains("minecraft:oak_log"));
        console.run("fill world 20 60 20 22 60 22 WHEAT 7", "hold Bob 2", "break Bob 21 60 21 UP");
        // The neighbouring wheat stays ripe because Farmer is disabled.
        assertTrue(console.run("block world 20 60 20").contains("minecraft:wheat[age=7]"));
    }

    @Test
    void worldGuardProtectedBlocksStay() throws Exception {
        StandInConsole console = withStone(null, true);
        // The regions cover the x = 1 side of the cube, one log at 10 62 10 and one crop at 20 60
        // 20, and the blocks inside them must survive.
        console.run("give Bob DIAMOND_PICKAXE quarry=1 telepathy=1", "region world 1 59 -1 1 61 1",
                "region world 10 62 10 10 62 10", "region world 20 60 20 20 60 20", "break Bob 0 60 0 UP");
        // Quarry skips the protected row at x = 1 but clears x = -1.
        assertTrue(console.run("block world 1 60 0").contains("minecraft:stone"));
        assertTrue(console.run("block world -1 60 0").contains("minecraft:air"));
        // A direct break inside a region is reported as cancelled.
        assertTrue(console.run("break Bob 1 61 1 UP").contains("was cancelled"));
        assertTrue(console.run("block world 1 61 1").contains("minecraft:stone"));

        console.run("give Bob DIAMOND_AXE lumberjack=1", "hold Bob 9", "fill world 10 60 10 10 63 10 OAK_LOG",
                "break Bob 10 60 10 NORTH");
        // Lumberjack stops at the protected log, while the log below it is felled.
        assertTrue(console.run("block world 10 62 10").contains("minecraft:oak_log"));
        assertTrue(console.run("block world 10 61 10").contains("minecraft:air"));

        console.run("give Bob IRON_HOE farmer=1", "hold Bob 10", "fill world 20 60 20 22 60 22 WHEAT 7", "break Bob 21 60 21 UP");
        // Farmer leaves the protected crop but harvests the opposite corner.
        assertTrue(console.run("block world 20 60 20").contains("minecraft:wheat[age=7]"));
        assertTrue(console.run("block world 22 60 22").contains("minecraft:air"));
    }
}
