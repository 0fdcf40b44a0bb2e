/*
 * Loads lang.yml from the BetterLiving plugin's data folder and holds it in static fields shared
 * by every caller. setup must run first; until then get returns null, and save, reload and
 * addDefaultLang fail on the null fields. addDefaultLang registers fallback texts, and get then
 * returns these for keys absent from the file.
 */
package de.ixletec.betterliving.utils.config;

import de.ixletec.betterliving.BetterLiving;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LangConfig
{

    /**
     * Location of lang.yml; only setup assigns it, and save and reload reuse it.
     */
    private static File file;
    /**
     * Replaced by both setup and reload, so a reference kept from an earlier get goes stale after
     * a reload.
     */
    private static FileConfiguration customFile;

    public static void setup()
    {
        // requireNonNull throws NullPointerException when no plugin named BetterLiving is
        // registered.
        file = new File(Objects.requireNonNull(Bukkit.getServer().getPluginManager().getPlugin("BetterLiving")).getDataFolder(), "lang.yml");

        if (!file.exists())
        {
            try
            {
                // If creating the file fails, the exception is swallowed and loading below goes
                // ahead anyway.
                file.createNewFile();
            }
            catch (IOException ignored) { }
        }

        customFile = YamlConfiguration.loadConfiguration(file);
    }

    public static FileConfiguration get()
    {
        return customFile;
    }

    public static void save()
    {
        try
        {
            customFile.save(file);
        }
        catch (IOException e)
        {
            // The error text is looked up in this same configuration under fileSaveError, so it is
            // null if neither the file nor the defaults hold that key.
            BetterLiving.INSTANCE.log(get().getString("fileSaveError"));
        }
    }


    public static void reload()
    {
        // The fresh object lacks the defaults registered earlier, so addDefaultLang must run again
        // for fallbacks to apply.
        customFile = YamlConfiguration.loadConfiguration(file);
    }


    /**
     * Defaults only answer lookups for missing keys; they reach the file only if copyDefaults is
     * on, which this class never sets. Dotted keys such as Help.home become nested YAML sections.
     */
    public static void addDefaultLang()
    {
        //Prefix
        customFile.addDefault("PREFIX", "§2[§aBetter Living§2] §7§o");

        // Log Messages
        customFile.addDefault("PluginEnable", "Plugin enabled.");
        customFile.addDefault("PluginDisable", "Plugin disabled.");
        customFile.addDefault("newUpdate", "There is a new update available.");
        customFile.addDefault("UpdateError", "Unable to check for updates: ");
        customFile.addDefault("fileSaveError", "Couldn´t save file");
        customFile.addDefault("reloadComplete", "§aReload complete");

        // Command Descriptions
        customFile.addDefault("helpColorCode", "DARK_AQUA");
        customFile.addDefault("Help.help", "Shows all commands");
        customFile.addDefault("Help.reload", "Reload config");
        customFile.addDefault("Help.quarry", "Gives an enchanted book with \"Quarry\"");
        customFile.addDefault("Help.telepathy", "Gives an enchanted book with \"Telepathy\"");
        customFile.addDefault("Help.lumberjack", "Gives an enchanted book with \"Lumberjack\"");
        customFile.addDefault("Help.farmer", "Gives an enchanted book with \"Farmer\"");
        customFile.addDefault("Help.sethome", "Set home");
        customFile.addDefault("Help.home", "Teleport to home");
        customFile.addDefault("Help.spawn", "Teleport to spawn");
        customFile.addDefault("Help.setwarp", "Set a warp");
        customFile.addDefault("Help.delwarp", "Delete a warp");
        customFile.addDefault("Help.warp", "Teleport to warp");
        customFile.addDefault("Help.warps", "Lists all warps");

        // Messages
        customFile.addDefault("Message.notaPlayer", "§cnot a Player");
        customFile.addDefault("Message.noPermission", "§cno Permission");
        customFile.addDefault("Message.invalidArgument", "§cinvalid argument");
        customFile.addDefault("Message.noWarpName", "§cplease enter a warp name");
        customFile.addDefault("Message.noWarp", "§cwarp does not exist");
        customFile.addDefault("Message.noWarps", "There are no warps yet");
        customFile.addDefault("Message.noSpawn", "§cno spawn set");
        customFile.addDefault("Message.notEnoughLevels", "§cnot enough levels");
        // Ending in a § formatting code means text appended after this message takes that styling.
        customFile.addDefault("Message.setWarp", "§rset warp: §7§o");
        customFile.addDefault("Message.delWarp", "§rdelete warp: §7§o");
        customFile.addDefault("Message.setHome", "§rHome set");
        customFile.addDefault("Message.noHome", "§cYou have not set a home yet");
        customFile.addDefault("Message.forbiddenWorld", "§cHome cannot be set in this world");

        // Enchantment Names
        customFile.addDefault("Names.Quarry", "Quarry");
        customFile.addDefault("Names.Telepathy", "Telepathy");
        customFile.addDefault("Names.Lumberjack", "Lumberjack");
        customFile.addDefault("Names.Farmer", "Farmer");

        // Warp Signs
        customFile.addDefault("Names.WarpSignHeader", "§7[§1Warp§7]");
    }
}
