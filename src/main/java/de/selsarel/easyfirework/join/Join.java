/*
 * Launches a firework above each joining player, 30 ticks after the join, but only when the
 * join-firework config flag is on.
 */
package de.selsarel.easyfirework.join;

import de.selsarel.easyfirework.config.ConfigurationManager;
import de.selsarel.easyfirework.main.Main;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Join implements Listener {

	/**
	 * Read when this class first loads, which happens in registerListeners after onEnable has set
	 * the instance.
	 */
	private static Main plugin = Main.getPluginInstance();
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onPlayerJoin(PlayerJoinEvent e) {
		if(!plugin.getConfig().getBoolean(ConfigurationManager.jfe)) return;
		// Subtracting a negative y raises the point, e.g. y 64 becomes 66.5; it is fixed at join
		// time, so later movement does not shift it.
		final Location loc = e.getPlayer().getLocation().subtract(0, -2.5, 0);
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			@Override
			public void run() {
				Random r = new Random();
				JoinUtils.shootJoinFirework(r, loc);
			}
			},30L);
	}
}
