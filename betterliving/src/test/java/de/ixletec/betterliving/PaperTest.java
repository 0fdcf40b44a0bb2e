package de.ixletec.betterliving;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Night Vision on Paper: runs with the Paper marker on the class path (a test run of its own).
 */
class PaperTest {

    @Test
    void nightVisionFollowsTheHelmetAtOnce() throws Exception {
        StandInConsole console = new StandInConsole();
        console.run("join Alice", "give Alice IRON_HELMET nightvision=1");
        // Unlike Spigot, wearing and removing the helmet change the effect at once, with no move.
        assertTrue(console.run("wear Alice 0", "inv Alice").contains("effects: [NIGHT_VISION"));
        assertTrue(console.run("wear Alice 1", "inv Alice").contains("effects: []"));
    }
}
