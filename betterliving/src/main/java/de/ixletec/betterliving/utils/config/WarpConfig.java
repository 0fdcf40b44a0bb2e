package de.ixletec.betterliving.utils.config;

import de.ixletec.betterliving.BetterLiving;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * class for handling warps.yml
 *
 */
public class WarpConfig {

    //file where the warps are stored
    private static File file;

    //configuration object where the warps are handled
    private static FileConfiguration customFile;

    /**
     * setup function, loads or creates warps.yml
     */
    static public void setup(){
        // setup must run before get or save, or both see a null field. A missing file gives an
        // empty configuration, and the file is first written by save.
        file = new File(BetterLiving.INSTANCE.getDataFolder(), "warps.yml");
        customFile = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * public getter for custom config object
     * @return FileConfiguration object
     */
    static public FileConfiguration get(){
        return customFile;
    }

    /**
     * public save function for saving custom config object into file
     */
    static public void save(){
        try {
            // Writes the whole configuration, replacing the file's contents.
            customFile.save(file);
        }
        catch (IOException e) {
            // The failure is not passed on, so the changes stay only in memory.
            BetterLiving.INSTANCE.log(LangConfig.get().getString("fileSaveError"));
        }
    }
}
