/*
 * Plugin entry point. On enable it prepares the main, warp, home and language configuration files,
 * registers the custom enchantments, connects command executors and event listeners, sets the chat
 * prefix, starts metrics and, if enabled, checks for another release. The static INSTANCE and
 * PREFIX fields are the shared state that other classes use. INSTANCE is filled in the constructor
 * and PREFIX during onEnable. The order in onEnable matters because the prefix and log texts are
 * read from the language file that loadConfig sets up first.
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
import de.ixletec.betterliving.eventlistener.enchantments.FarmerListener;
import de.ixletec.betterliving.eventlistener.enchantments.LumberjackListener;
import de.ixletec.betterliving.eventlistener.enchantments.QuarryListener;
import de.ixletec.betterliving.eventlistener.enchantments.TelepathyListener;
import de.ixletec.betterliving.utils.UpdateChecker;
import de.ixletec.betterliving.utils.config.HomeConfig;
import de.ixletec.betterliving.utils.config.LangConfig;
import de.ixletec.betterliving.utils.config.WarpConfig;
import de.ixletec.betterliving.utils.enchantments.CustomEnchants;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

public final class BetterLiving extends JavaPlugin {
	
	/**
	 * Put before every chat and console message. It is taken from the language key PREFIX, or from
	 * a built-in coloured default when that key is absent, and stays null until onEnable reaches
	 * that point.
	 */
	public static String PREFIX;
	public static BetterLiving INSTANCE;
	
	/**
	 * Written only by the update-check callback in onEnable. When the checker is off in config,
	 * this stays false and newVersion stays null.
	 */
	public boolean updateAvailable = false;
	public String newVersion;
	
	public boolean isPapermc = false;

	/**
	 * Singleton Constructor, setting Variable INSTANCE to class
	 */
  public BetterLiving() {
		INSTANCE = this;
  }

	@Override
	public void onEnable() {
		// Must run first, since PREFIX and every logged text below are read from the language file
		// that loadConfig creates.
		loadConfig();
		
		CustomEnchants.register();
		
		registerCommands();
        registerListener();
        
        String prefix = LangConfig.get().getString("PREFIX");
        // Only a missing key falls back to the built-in prefix; an empty string in the file is
        // kept as it is.
        if(prefix == null) {
        	PREFIX = "§2[§aBetter Living§2] §7§o";
        }else {
        	PREFIX = prefix;
        }
        

        int pluginId = 14645;
        @SuppressWarnings("unused")
		Metrics metrics = new Metrics(this, pluginId);
        
        log(LangConfig.get().getString("PluginEnable"));
        // The fetched version is compared with the plugin.yml version by exact string equality.
        // Any difference, whether older or newer, therefore marks an update as available and
        // stores the fetched string in newVersion.
        if(getConfig().getBoolean("Settings.UpdateChecker")) {
        	new UpdateChecker(this, 98078).getVersion(version -> {
	   	         if (this.getDescription().getVersion().equals(version)) {
	   	        	updateAvailable = false;
	   	         } else {
	   	        	log(LangConfig.get().getString("newUpdate"));
	   	        	updateAvailable = true;
	   	        	newVersion = version;
	   	        }
	   	    });
        }
	}

	@Override
	public void onDisable() {
		log(LangConfig.get().getString("PluginDisable"));
	}
	
	public void log(String message) {
		Bukkit.getConsoleSender().sendMessage(PREFIX + message);
	}
	
	private void loadConfig() {
		getConfig().options().copyDefaults(true);
        // saveDefaultConfig writes the bundled config.yml only when none exists yet.
        saveDefaultConfig();
        WarpConfig.setup();
		WarpConfig.save();
		HomeConfig.setup();
		HomeConfig.save();
		LangConfig.setup();
		// Language defaults are added before copyDefaults and save, so keys missing from the file
		// can be filled from them before the save.
		LangConfig.addDefaultLang();
		LangConfig.get().options().copyDefaults(true);
		LangConfig.save();
	}
	
	private void registerCommands() {
		// requireNonNull makes startup fail if any of these commands is not declared in
		// plugin.yml. betterliving and bl each get their own executor instance of the same class.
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
	
	private void registerListener() {
		// Anvil and enchanting-table listeners are always registered; the join listener is
		// registered only with the update checker on.
		getServer().getPluginManager().registerEvents(new AnvilListener(), this);
		getServer().getPluginManager().registerEvents(new EnchantingTableListener(), this);
		if(getConfig().getBoolean("Settings.UpdateChecker")) {
			getServer().getPluginManager().registerEvents(new JoinEvent(), this);
		}
		// When Settings.disableEventListener is true, each feature listener is registered unless
		// its own disable flag is set, and fishing is opt-in through Settings.canFishBook. When it
		// is false, the else branch registers every feature listener without reading any of those
		// flags.
		if(getConfig().getBoolean("Settings.disableEventListener")) {
			if(!getConfig().getBoolean("Enchantments.disableTelepathy")) {
				getServer().getPluginManager().registerEvents(new TelepathyListener(), this);
			}
			if(!getConfig().getBoolean("Enchantments.disableQuarry")) {
				getServer().getPluginManager().registerEvents(new QuarryListener(), this);
			}
			if(!getConfig().getBoolean("Enchantments.disableLumberjack")) {
				getServer().getPluginManager().registerEvents(new LumberjackListener(), this);
			}
			if(!getConfig().getBoolean("Enchantments.disableFarmer")) {
				getServer().getPluginManager().registerEvents(new FarmerListener(), this);
			}
			if(getConfig().getBoolean("Settings.canFishBook")) {
				getServer().getPluginManager().registerEvents(new FishingListener(), this);
			}
			if(!getConfig().getBoolean("Features.disableEndDrop")) {
				getServer().getPluginManager().registerEvents(new EntityDeathListener(), this);
			}
			if(!getConfig().getBoolean("Features.disableWarpSign")) {
				getServer().getPluginManager().registerEvents(new SignListener(), this);
			}
		}else {
			getServer().getPluginManager().registerEvents(new TelepathyListener(), this);
			getServer().getPluginManager().registerEvents(new QuarryListener(), this);
			getServer().getPluginManager().registerEvents(new LumberjackListener(), this);
			getServer().getPluginManager().registerEvents(new FarmerListener(), this);
			getServer().getPluginManager().registerEvents(new FishingListener(), this);
			getServer().getPluginManager().registerEvents(new EntityDeathListener(), this);
			getServer().getPluginManager().registerEvents(new SignListener(), this);
		}
	}
}
