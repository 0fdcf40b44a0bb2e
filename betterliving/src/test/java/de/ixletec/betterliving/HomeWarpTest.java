package de.ixletec.betterliving;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Homes, warps and spawn.
 */
class HomeWarpTest {

    @Test
    void homeIsSetAndUsedForItsCost() throws Exception {
        // Setting a home costs 2 levels and using it costs 3.
        StandInConsole console = new StandInConsole("Settings:\n  SetHomeCost: 2\n  UseHomeCost: 3\n");
        console.run("join Alice", "op Alice", "level Alice 10", "tp Alice world 10 70 -5");
        assertTrue(console.run("as Alice sethome").contains("§rHome set"));
        assertTrue(console.read("plugins/BetterLiving/homes.yml").contains("World: world"));
        // The home leads back across worlds, here from the nether.
        console.run("tp Alice world_nether 0 70 0");
        assertTrue(console.run("as Alice home").contains("[teleport] Alice -> world 10.0 70.0 -5.0"));
        // 10 - 2 for sethome - 3 for home = 5.
        assertTrue(console.run("inv Alice").contains("level 5"));
    }

    @Test
    void warpsAreSetListedUsedAndDeleted() throws Exception {
        StandInConsole console = new StandInConsole();
        console.run("join Alice", "op Alice", "level Alice 10", "tp Alice world 30 64 30");
        // Warp names are stored in lower case: "Market" becomes "market".
        assertTrue(console.run("as Alice setwarp Market").contains("set warp: §7§omarket"));
        assertTrue(console.read("plugins/BetterLiving/warps.yml").startsWith("market:"));
        console.run("as Alice setwarp Mine");
        assertTrue(console.run("warps").contains("Warps: market, mine"));
        console.run("tp Alice world 0 64 0");
        // Lookup ignores case, as "MARKET" finds "market".
        assertTrue(console.run("as Alice warp MARKET").contains("[teleport] Alice -> world 30.0 64.0 30.0"));
        // With default settings two setwarps and one warp take 10 to 9, so setting is free and a
        // warp costs one level.
        assertTrue(console.run("inv Alice").contains("level 9"));
        assertTrue(console.run("as Alice delwarp market").contains("delete warp: §7§omarket"));
        assertTrue(console.run("as Alice warps").contains("Warps: mine"));
        console.run("as Alice delwarp mine");
        assertTrue(console.run("warps").contains("Warps: There are no warps yet"));
    }

    @Test
    void spawnNeedsAWarpNamedSpawn() throws Exception {
        StandInConsole console = new StandInConsole();
        console.run("join Alice", "op Alice", "tp Alice world 7 80 7");
        // Spawn is only the warp named "spawn"; Alice has no levels here, yet the teleport goes
        // through.
        assertTrue(console.run("as Alice spawn").contains("§cno spawn set"));
        console.run("as Alice setwarp spawn", "tp Alice world 0 64 0");
        assertTrue(console.run("as Alice spawn").contains("[teleport] Alice -> world 7.0 80.0 7.0"));
    }

    @Test
    void homesAndWarpsOutliveARestart() throws Exception {
        StandInConsole console = new StandInConsole();
        // The server is stopped before a second one starts on the same folder.
        console.run("join Alice", "op Alice", "level Alice 5", "tp Alice world 3 70 3", "as Alice sethome",
                "as Alice setwarp shop", "stop");
        // Only files carry over: the player must join again and get op and levels anew.
        StandInConsole restarted = new StandInConsole(null, "1.0", false, console.root);
        restarted.run("join Alice", "op Alice", "level Alice 5");
        assertTrue(restarted.run("as Alice home").contains("[teleport] Alice -> world 3.0 70.0 3.0"));
        assertTrue(restarted.run("as Alice warp shop").contains("[teleport] Alice -> world 3.0 70.0 3.0"));
    }

    @Test
    void refusesWhatTheCommandsCheck() throws Exception {
        StandInConsole console = new StandInConsole("Settings:\n  UseWarpCost: 4\n");
        console.run("join Alice", "join Bob", "op Alice", "level Alice 3");
        assertTrue(console.run("as Alice home").contains("§cYou have not set a home yet"));
        assertTrue(console.run("tp Alice world_the_end 0 70 0", "as Alice sethome").contains("§cHome cannot be set in this world"));
        assertTrue(console.run("as Alice warp nowhere").contains("§cwarp does not exist"));
        assertTrue(console.run("as Alice warp").contains("§cplease enter a warp name"));
        assertTrue(console.run("as Alice setwarp").contains("§cplease enter a warp name"));
        assertTrue(console.run("as Alice delwarp nowhere").contains("§cwarp does not exist"));
        console.run("as Alice setwarp far");
        // Alice holds 3 levels against UseWarpCost 4.
        assertTrue(console.run("as Alice warp far").contains("§cnot enough levels"));
        for (String command : new String[]{"sethome", "home", "setwarp x", "delwarp far", "warp far", "spawn"}) {
            assertTrue(console.run("as Bob " + command).contains("[Bob] §2[§aBetter Living§2] §7§o§cno Permission"), command);
        }
        for (String command : new String[]{"sethome", "home", "setwarp x", "delwarp far", "warp far", "spawn"}) {
            assertTrue(console.run(command).contains("§cnot a Player"), command);
        }
        // The refused setwarp x, from Bob and from the console, left no entry in the file.
        assertFalse(console.read("plugins/BetterLiving/warps.yml").contains("x:"));
    }
}
