package de.ixletec.betterliving;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandInServer;

/**
 * The stand-in server with BetterLiving from the class path, driven by console lines as a user would type them.
 */
class StandInConsole {
    final File root;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final StandInServer server;

    /**
     * Starts a server in the folder (null: a new one); config.yml, when given, is written before the start, and
     * latest.txt, unless null, holds the newest version for the update check.
     */
    StandInConsole(String config, String latestVersion, boolean worldGuard, File folder) throws IOException {
        // With no folder a new temp folder is made; passing an existing root reuses its files, as
        // a restart does.
        root = folder != null ? folder : Files.createTempDirectory("standin").toFile();
        if (config != null) {
            write("plugins/BetterLiving/config.yml", config);
        }
        if (latestVersion != null) {
            write("latest.txt", latestVersion);
        }
        // The property is JVM-wide, so it is set for each console before its server starts; with
        // no latest.txt the update check fails.
        System.setProperty("betterliving.updateUrl", new File(root, "latest.txt").toURI().toString());
        server = new StandInServer(root, new PrintStream(output, true, StandardCharsets.UTF_8));
        server.start(null, worldGuard);
    }

    StandInConsole(String config) throws IOException {
        this(config, "1.0", false, null);
    }

    StandInConsole() throws IOException {
        this(null);
    }

    void write(String path, String text) throws IOException {
        File file = new File(root, path);
        // The plugin folder may not exist yet when config.yml is written before the start.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    String read(String path) throws IOException {
        return Files.readString(new File(root, path).toPath());
    }

    /**
     * @return what the server printed for these lines
     */
    String run(String... lines) {
        // The offset counts characters of the decoded text, not bytes, since § takes two bytes in
        // UTF-8.
        int start = output.toString(StandardCharsets.UTF_8).length();
        for (String line : lines) {
            server.line(line);
        }
        return output.toString(StandardCharsets.UTF_8).substring(start);
    }

    /**
     * @return all the server printed so far, once it holds the text (waiting up to five seconds)
     */
    String awaitOutput(String text) throws InterruptedException {
        // 100 tries × 50 ms = five seconds, for output printed later from another thread.
        for (int i = 0; i < 100 && !output.toString(StandardCharsets.UTF_8).contains(text); i++) {
            Thread.sleep(50);
        }
        // After the wait the test fails with the awaited text as its message.
        assertTrue(output.toString(StandardCharsets.UTF_8).contains(text), text);
        return output.toString(StandardCharsets.UTF_8);
    }
}
