/*
 * Sends an update notice to a joining player with the betterliving.updateinfo permission, but only
 * when Settings.UpdateChecker is on and BetterLiving.INSTANCE.updateAvailable is set. The notice
 * sits between a header and a footer line and uses MessageUtil to center the translated newUpdate
 * text, the running plugin version beside newVersion, and a gold clickable download component that
 * opens the plugin's resource page and shows gray italic hover text.
 */
package de.ixletec.betterliving.eventlistener;

import de.ixletec.betterliving.BetterLiving;
import de.ixletec.betterliving.utils.MessageUtil;
import de.ixletec.betterliving.utils.config.LangConfig;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		FileConfiguration config = BetterLiving.INSTANCE.getConfig();
		Player player = event.getPlayer();
		
		if(!config.getBoolean("Settings.UpdateChecker"))
			return;
		
		if(event.getPlayer().hasPermission("betterliving.updateinfo"))
			if(BetterLiving.INSTANCE.updateAvailable) {
					// The § codes are legacy color and format codes written into the strings; §l
					// makes this label bold, while its gold color is set on the component itself.
					TextComponent message = new TextComponent("§l[Download]");
					message.setColor(ChatColor.GOLD);
					message.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://www.spigotmc.org/resources/better-living.98078/"));
					message.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("Open §nspigotmc.org").color(ChatColor.GRAY).italic(true).create()));
					
					//Nachricht senden
					player.sendMessage("§6================||  §l§aBetter Living Update  §r§6||================");
					player.sendMessage("");
					MessageUtil.sendCenteredMessage(player, LangConfig.get().getString("newUpdate"));
					MessageUtil.sendCenteredMessage(player, "§c" + BetterLiving.INSTANCE.getDescription().getVersion() + "  §r-->  §a" + BetterLiving.INSTANCE.newVersion);
					MessageUtil.sendCenteredMessage(player, message);
					player.sendMessage("");
					player.sendMessage("§6=====================================================");
			}
	}
	
}
