package de.ixletec.betterliving;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * Start and stop, the update notice and bStats.
 */
class StartStopTest {

    @Test
    void enablesWritesItsFilesAndDisables() throws Exception {
        StandInConsole console = new StandInConsole();
        assertTrue(console.awaitOutput("Plugin enabled.").contains("Plugin enabled."));
        for (String file : new String[]{"config.yml", "lang.yml", "homes.yml", "warps.yml"}) {
            assertTrue(new File(console.root, "plugins/BetterLiving/" + file).exists(), file);
        }
        assertTrue(console.read("plugins/BetterLiving/lang.yml").contains("PluginEnable: Plugin enabled."));
        String output = console.run("stop");
        assertTrue(output.contains("Plugin disabled."));
        // Disabling must print no exception.
        assertFalse(output.contains("Exception"));
    }

    @Test
    void newerVersionIsShownToPlayersWithUpdateInfo() throws Exception {
        StandInConsole console = new StandInConsole(null, "9.9", false, null);
        // The notice may come after the start returns, so it is awaited.
        console.awaitOutput("There is a new update available.");
        // Alice is made op before she joins, and the notice goes only to players with update info;
        // Bob gets no line at all.
        console.run("op Alice");
        String alice = console.run("join Alice");
        assertTrue(alice.contains("§c1.0  §r-->  §a9.9") && alice.contains("[Download]"));
        assertFalse(console.run("join Bob").contains("[Bob]"));
    }

    @Test
    void sameVersionOrNoAnswerShowsNoNotice() throws Exception {
        StandInConsole console = new StandInConsole();
        // The pause gives the update check time to finish, so a missing notice is not a matter of
        // timing.
        Thread.sleep(300);
        console.run("op Alice");
        assertFalse(console.run("join Alice").contains("[Alice]"));
        assertFalse(console.awaitOutput("Plugin enabled.").contains("new update"));

        console = new StandInConsole(null, null, false, null);
        // Without latest.txt the failure message names that file.
        assertTrue(console.awaitOutput("Unable to check for updates: ").contains("latest.txt"));
        console.run("op Alice");
        assertFalse(console.run("join Alice").contains("[Alice]"));
    }

    @Test
    void bStatsStartsWithItsOwnConfiguration() throws Exception {
        StandInConsole console = new StandInConsole();
        String bStats = console.read("plugins/bStats/config.yml");
        // bStats writes its own config under plugins/bStats on start.
        assertTrue(bStats.contains("enabled: false") && bStats.contains("serverUuid: "));
    }
}
