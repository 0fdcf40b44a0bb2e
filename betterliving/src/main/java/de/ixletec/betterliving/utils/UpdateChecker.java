package de.ixletec.betterliving.utils;

import de.ixletec.betterliving.BetterLiving;
import de.ixletec.betterliving.utils.config.LangConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads the newest version of the plugin from SpigotMC.
 * The system property betterliving.updateUrl, when set, replaces the address.
 */
public class UpdateChecker {

    private final JavaPlugin plugin;
    private final int resourceId;

    /**
     * resourceId goes into the default SpigotMC address.
     */
    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * Asynchronously reads the newest version and hands it to the consumer.
     * @param consumer gets the newest version
     */
    public void getVersion(final Consumer<String> consumer) {
        // Runs off the main thread, so the consumer is also called there. Bukkit calls made from
        // it need scheduling back onto the main thread.
        Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () -> {
            // The property is read on every call, so it can change between checks.
            String address = System.getProperty("betterliving.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=" + this.resourceId);
            try (InputStream inputStream = new URL(address).openStream(); Scanner scanner = new Scanner(inputStream)) {
                // Only the first whitespace-separated token counts as the version. An empty reply
                // never calls the consumer.
                if (scanner.hasNext()) {
                    consumer.accept(scanner.next());
                }
            } catch (IOException exception) {
                // On failure, the consumer is never called; only the message is logged.
                BetterLiving.INSTANCE.log(LangConfig.get().getString("UpdateError") + exception.getMessage());
            }
        });
    }
}
