/*
 * Starts the plugin. On enable it detects a Paper server, prepares the main, warp, home and
 * language configs, and registers custom enchantments, command executors and event listeners. It
 * then sets the message prefix and, if enabled, checks for a newer release. The order matters
 * because later steps read what earlier ones load: listener selection reads the main config, and
 * the prefix comes from the language config, so both must be set up first. The static INSTANCE and
 * PREFIX fields and the public update fields are shared state that other classes can read.
 */
package de.ixletec.betterliving;

import de.ixletec.betterliving.commands.betterlivingCommand;
import de.ixletec.betterliving.commands.homeCommand;
import de.ixletec.betterliving.commands.sethomeCommand;
import de.ixletec.betterliving.commands.warp.delWarpCommand;
import de.ixletec.betterliving.commands.warp.setWarpCommand;
import de.ixletec.betterliving.commands.warp.spawnCommand;
import de.ixletec.betterliving.commands.warp.warpCommand;
import de.ixletec.betterliving.commands.warp.warpsCommand;
import de.ixletec.betterliving.eventlistener.AnvilListener;
import de.ixletec.betterliving.eventlistener.EnchantingTableListener;
import de.ixletec.betterliving.eventlistener.EntityDeathListener;
import de.ixletec.betterliving.eventlistener.FishingListener;
import de.ixletec.betterliving.eventlistener.JoinEvent;
import de.ixletec.betterliving.eventlistener.SignListener;
import de.ixletec.betterliving.eventlistener.enchantments.BindingListener;
import de.ixletec.betterliving.eventlistener.enchantments.NightVisionPAPERListener;
import de.ixletec.betterliving.eventlistener.enchantments.NightVisionSPIGOTListener;
import de.ixletec.betterliving.eventlistener.enchantments.blockbreak.BreakBlockListener;
import de.ixletec.betterliving.utils.UpdateChecker;
import de.ixletec.betterliving.utils.config.HomeConfig;
import de.ixletec.betterliving.utils.config.LangConfig;
import de.ixletec.betterliving.utils.config.WarpConfig;
import de.ixletec.betterliving.utils.enchantments.CustomEnchants;

import java.util.Objects;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

public final class BetterLiving extends JavaPlugin {

    //PREFIX - Prefix for the output messages from the plugin.
    public static String PREFIX;
    //INSTANCE - Returns the current instance. Initialized in Contructor.
    public static BetterLiving INSTANCE;

    /**
     * Written only by the update-check callback in onEnable, so it stays false when the check is
     * turned off in config.
     */
    public boolean updateAvailable = false;                  //updateAvailable - returns whether a new version is available.
    public String newVersion;                                //newVersion - returns new version
    public boolean isPaper = false;                          //isPaper - returns whether the current server is a PaperMC server.

    /**
     * On load...
     */
    public BetterLiving()
    {
        // Set in the constructor so INSTANCE is available before onEnable runs.
        BetterLiving.INSTANCE = this;
    }

    /**
     * On plugin start.
     */
    @Override
    public void onEnable()
    {
        // Paper is detected by whether a Paper-only class can be loaded; if it cannot, the
        // exception is swallowed and isPaper stays false, which later selects the Spigot
        // night-vision listener.
        try{
            Class.forName("com.destroystokyo.paper.ParticleBuilder");
            isPaper = true;
        }
        catch (ClassNotFoundException ignored){}
        // Must run before registerListener, which reads config switches, and before the PREFIX
        // lookup, which needs LangConfig set up.
        loadConfig();
        CustomEnchants.register();
        registerCommands();
        registerListener();
        // Only a missing PREFIX key falls back to the built-in prefix; an empty string in the file
        // is kept as is, since only null triggers the fallback.
        String prefix = LangConfig.get().getString("PREFIX");
        if(prefix == null)
            PREFIX = "§2[§aBetter Living§2] §7§o";
        else
            PREFIX = prefix;

        new Metrics(this, 14645);
        log(LangConfig.get().getString("PluginEnable"));
        // Bukkit's getBoolean returns false for a missing key, so the check runs only when the
        // setting is present and true.
        if(getConfig().getBoolean("Settings.UpdateChecker"))
        {
            new UpdateChecker(this, 98078).getVersion(version ->
            {
                // Any mismatch with the fetched string counts as an available update, not only a
                // higher version.
                if (this.getDescription().getVersion().equals(version))
                {
                    updateAvailable = false;
                } else {
                    log(LangConfig.get().getString("newUpdate"));
                    updateAvailable = true;
                    newVersion = version;
                }
            });
        }
    }

    /**
     * On plugin shutdown.
     */
    @Override
    public void onDisable()
    {
        // Relies on PREFIX having been set during onEnable; if it were still null, the
        // concatenation in log would print "null" before the message.
        log(LangConfig.get().getString("PluginDisable"));
    }

    /**
     * Prints the message to console as info message.
     * @param message to print
     */
    public void log(String message)
    {
        Bukkit.getConsoleSender().sendMessage(PREFIX + message);
    }
    // private functions
    /**
     * Load configuration, load or create if it doesn't exists, default values and write them into the config file.
     */
    private void loadConfig()
    {
        // Merges bundled defaults into the loaded config so keys missing from an existing file
        // still resolve; saveDefaultConfig writes config.yml only if it does not exist yet.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();

        WarpConfig.setup();
        WarpConfig.save();
        HomeConfig.setup();
        HomeConfig.save();
        LangConfig.setup();
        // Defaults are added and copied before saving, so new language keys are written into an
        // existing language file.
        LangConfig.addDefaultLang();
        LangConfig.get().options().copyDefaults(true);
        LangConfig.save();
    }

    /**
     * Registers commands under their ExecutorClass
     */
    private void registerCommands()
    {
        // getPluginCommand returns null for a command not declared in the plugin descriptor, and
        // requireNonNull turns that into an immediate NullPointerException during enable. The two
        // aliases each get their own executor instance.
        Objects.requireNonNull(Bukkit.getPluginCommand("betterliving")).setExecutor(new betterlivingCommand());
        Objects.requireNonNull(Bukkit.getPluginCommand("bl")).setExecutor(new betterlivingCommand());
        Objects.requireNonNull(Bukkit.getPluginCommand("setwarp")).setExecutor(new setWarpCommand());
        Objects.requireNonNull(Bukkit.getPluginCommand("delwarp")).setExecutor(new delWarpCommand());
        Objects.requireNonNull(Bukkit.getPluginCommand("warp")).setExecutor(new warpCommand());
        Objects.requireNonNull(Bukkit.getPluginCommand("warps")).setExecutor(new warpsCommand());
        Objects.requireNonNull(Bukkit.getPluginCommand("spawn")).setExecutor(new spawnCommand());
        Objects.requireNonNull(Bukkit.getPluginCommand("home")).setExecutor(new homeCommand());
        Objects.requireNonNull(Bukkit.getPluginCommand("sethome")).setExecutor(new sethomeCommand());
    }

    /**
     * Registers eventlisteners
     */
    private void registerListener()
    {
        getServer().getPluginManager().registerEvents(new AnvilListener(), this);
        getServer().getPluginManager().registerEvents(new EnchantingTableListener(), this);
        getServer().getPluginManager().registerEvents(new BreakBlockListener(), this);
        // Uses the same switch as the update check in onEnable, so the join listener is present
        // only when update results can exist.
        if(getConfig().getBoolean("Settings.UpdateChecker"))
            getServer().getPluginManager().registerEvents(new JoinEvent(), this);

        // When this setting is true, each optional listener is registered only if its own switch
        // allows it. When it is false or absent, every optional listener is registered regardless
        // of the individual switches. For example, with disableEventListener false and
        // disableWarpSign true, SignListener is still registered.
        if (getConfig().getBoolean("Settings.disableEventListener"))
        {
            if (!getConfig().getBoolean("Enchantments.disableBinding"))
                getServer().getPluginManager().registerEvents(new BindingListener(), this);

            // At most one night-vision listener variant is registered, chosen by the Paper
            // detection in onEnable.
            if (isPaper)
            {
                if (!getConfig().getBoolean("Enchantments.disableNightVision"))
                    getServer().getPluginManager().registerEvents(new NightVisionPAPERListener(), this);
            } else
            {
                if (!getConfig().getBoolean("Enchantments.disableNightVision"))
                    getServer().getPluginManager().registerEvents(new NightVisionSPIGOTListener(), this);

            }
            if (getConfig().getBoolean("Settings.canFishBook"))
                getServer().getPluginManager().registerEvents(new FishingListener(), this);

            if (!getConfig().getBoolean("Features.disableEndDrop"))
                getServer().getPluginManager().registerEvents(new EntityDeathListener(), this);

            if(!getConfig().getBoolean("Features.disableWarpSign"))
                getServer().getPluginManager().registerEvents(new SignListener(), this);
        } else
        {
            getServer().getPluginManager().registerEvents(new BindingListener(), this);
            if (isPaper)
                getServer().getPluginManager().registerEvents(new NightVisionPAPERListener(), this);
            else
                getServer().getPluginManager().registerEvents(new NightVisionSPIGOTListener(), this);

            getServer().getPluginManager().registerEvents(new FishingListener(), this);
            getServer().getPluginManager().registerEvents(new EntityDeathListener(), this);
            getServer().getPluginManager().registerEvents(new SignListener(), this);
        }
    }
}
