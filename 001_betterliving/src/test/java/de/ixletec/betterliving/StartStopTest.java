package de.ixletec.betterliving;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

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
        assertFalse(output.contains("Exception"));
    }
}
