/*
 * Clears the drops of endermen that die in the world named world_the_end; when
 * Features.disableEndDrop is true the handler returns at once and leaves every death unchanged.
 */
package de.ixletec.betterliving.eventlistener;

import de.ixletec.betterliving.BetterLiving;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntityDeathListener implements Listener {
	
	@EventHandler
	public void onEntityDeath(EntityDeathEvent e) {
		FileConfiguration config = BetterLiving.INSTANCE.getConfig();
		if(config.getBoolean("Features.disableEndDrop")) {
			return;
		}
		Entity dead = e.getEntity();
		if(dead.getType() == EntityType.ENDERMAN && dead.getWorld().getName().equals("world_the_end")) {
			e.getDrops().clear();
		}
	}

}
