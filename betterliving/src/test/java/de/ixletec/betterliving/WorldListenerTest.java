package de.ixletec.betterliving;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Endermen in the End and warp signs, and the switch that registers only enabled listeners.
 */
class WorldListenerTest {

    private static StandInConsole withWarpSign(String config) throws Exception {
        StandInConsole console = new StandInConsole(config);
        // The warp is set as "Mine" and stored as "mine". Bob has levels but no permissions. The |
        // separates the four sign lines.
        console.run("join Alice", "op Alice", "level Alice 10", "tp Alice world 30 64 30", "as Alice setwarp Mine", "join Bob", "level Bob 10",
                "sign Alice 5 64 5 [warp]||mine|");
        return console;
    }

    @Test
    void endermenDropNothingInTheEnd() throws Exception {
        StandInConsole console = new StandInConsole();
        assertTrue(console.run("kill ENDERMAN world_the_end").contains("dropping []"));
        // Only endermen in the End lose their drops; a zombie there keeps its drops.
        assertTrue(console.run("kill ENDERMAN world").contains("dropping [ENDER_PEARL x1]"));
        assertTrue(console.run("kill ZOMBIE world_the_end").contains("dropping [ROTTEN_FLESH x1]"));
    }

    @Test
    void warpSignTakesPlayersToItsWarpForItsCost() throws Exception {
        StandInConsole console = withWarpSign("Settings:\n  UseWarpCost: 3\n");
        // A valid sign is rewritten in colour and tagged with betterliving:warp-sign.
        assertTrue(console.run("block world 5 64 5").contains("lines [§7[§1Warp§7]||mine|] data {betterliving:warp-sign=1}"));
        console.run("perm Bob betterliving.warpsign.use", "perm Bob betterliving.warp.use");
        // Bob needs both warpsign.use and warp.use.
        assertTrue(console.run("click Bob 5 64 5").contains("[teleport] Bob -> world 30.0 64.0 30.0"));
        // 10 - UseWarpCost 3 = 7.
        assertTrue(console.run("inv Bob").contains("level 7"));
    }

    @Test
    void warpSignsCheckPermissionsLevelsAndTheWarp() throws Exception {
        StandInConsole console = withWarpSign("Settings:\n  UseWarpCost: 20\n");
        assertTrue(console.run("sign Bob 6 64 5 [warp]||mine|").contains("§cno Permission"));
        // A refused sign is cleared and gets no tag.
        assertTrue(console.run("block world 6 64 5").contains("lines [|||] data {}"));
        assertTrue(console.run("click Bob 5 64 5").contains("§cno Permission"));
        console.run("perm Bob betterliving.warpsign.use");
        assertTrue(console.run("click Bob 5 64 5").contains("§cno Permission"));
        console.run("perm Bob betterliving.warp.use");
        // The levels are checked only after both permissions: 10 is short of 20.
        assertTrue(console.run("click Bob 5 64 5").contains("§cnot enough levels"));
        console.run("sign Alice 7 64 5 [warp]||nowhere|");
        assertTrue(console.run("click Alice 7 64 5").contains("§cwarp does not exist"));
        // The sign is placed before its warp exists.
        console.run("sign Alice 8 64 5 [warp]||spawn|", "as Alice setwarp spawn");
        // Even with both permissions Bob is refused at a spawn sign, so it asks for a permission
        // he lacks.
        assertTrue(console.run("click Bob 8 64 5").contains("§cno Permission"));
    }

    @Test
    void enabledListenersOnlyStillServeTheirFeatures() throws Exception {
        // With only enabled listeners registered, signs and End drops still work while their
        // features are on.
        StandInConsole console = withWarpSign("Settings:\n  disableEventListener: true\n");
        assertTrue(console.run("click Alice 5 64 5").contains("[teleport] Alice -> world 30.0 64.0 30.0"));
        assertTrue(console.run("kill ENDERMAN world_the_end").contains("dropping []"));

        console = withWarpSign("Settings:\n  disableEventListener: true\nFeatures:\n  disableWarpSign: true\n  disableEndDrop: true\n");
        // With disableWarpSign the sign stays as typed, without tag.
        assertTrue(console.run("block world 5 64 5").contains("lines [[warp]||mine|] data {}"));
        assertFalse(console.run("click Alice 5 64 5").contains("[teleport]"));
        assertTrue(console.run("kill ENDERMAN world_the_end").contains("dropping [ENDER_PEARL x1]"));

        // The feature switches act the same without disableEventListener.
        console = withWarpSign("Features:\n  disableWarpSign: true\n  disableEndDrop: true\n");
        assertFalse(console.run("click Alice 5 64 5").contains("[teleport]"));
        assertTrue(console.run("kill ENDERMAN world_the_end").contains("dropping [ENDER_PEARL x1]"));
    }
}
