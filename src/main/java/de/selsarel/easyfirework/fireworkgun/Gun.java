/*
 * Turns a right-click with the named gun item into a shot through GunUtil, cancelling the normal
 * use, for players who have the gun permission and only while no reload is pending.
 */
package de.selsarel.easyfirework.fireworkgun;

import java.util.Random;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class Gun implements Listener {

	@EventHandler (priority = EventPriority.HIGHEST)
	public void onGunInteract(PlayerInteractEvent e) {
		if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			// An empty hand makes getItem null; the resulting exception is swallowed and the click
			// goes on as normal.
			try {
				if (e.getItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aFirework Gun")) {
					if (e.getPlayer().hasPermission("easyfirework.gun")) {
						e.setCancelled(true);
						if (GunUtil.task.contains(1)) return;
						Random r = new Random();
						GunUtil.shootGun(e.getPlayer(), r);
					}
				}
			} catch (Exception e1) {}
		}
	}

}
