/*
 * When the join-firework option is on, each joining player gets one firework shot above their join
 * spot, fired 30 ticks later through JoinUtils.shootJoinFirework.
 */
package de.selsarel.join;

import de.selsarel.config.ConfigurationManager;
import de.selsarel.easyfirework.join.JoinUtils;
import de.selsarel.main.Main;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Join implements Listener{
	
	private static Main plugin = Main.getPluginInstance();

	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onPlayerJoin(PlayerJoinEvent e) {
		if(!plugin.getConfig().getBoolean(ConfigurationManager.jfe)) {return;}
		// Subtracting -2.5 raises y, so a player joining at y=64 gives a launch point at y=66.5.
		Location loc = e.getPlayer().getLocation().subtract(0, -2.5, 0);
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			
			@Override
			public void run() {
				Random r = new Random();
				JoinUtils.shootJoinFirework(r, loc);
			}
		}, 30L);
	}

}
