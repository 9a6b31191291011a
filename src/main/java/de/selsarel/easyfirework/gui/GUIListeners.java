/*
 * Handles clicks inside the three menus built by Gui, telling them apart by inventory title, and
 * opens the main menu from the menu item. Every click in a menu is cancelled so no item can be
 * taken out. The action is then chosen by the clicked item's display name: saving the player's
 * location as a point, opening the configuration or use menu, resetting points, reloading the
 * config, or starting, describing or stopping the firework. Exceptions from each action are
 * swallowed, so a failing action does not stop the handler.
 */
package de.selsarel.easyfirework.gui;

import de.selsarel.easyfirework.config.ConfigurationManager;
import de.selsarel.easyfirework.filemanager.FileManager;
import de.selsarel.easyfirework.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class GUIListeners implements Listener {

    /**
     * ignoreCancelled skips clicks that another listener has already cancelled.
     */
    @EventHandler (priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onClick(InventoryClickEvent ice) {
		Player p = (Player)ice.getWhoClicked();
		if (ice.getInventory().getName().equalsIgnoreCase(Gui.invtitle)) {
			ice.setCancelled(true);
			try {
				if (ice.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§eSet")) {
					try {
						// Set in the main menu closes the view afterwards, while the two sub-menu
						// buttons replace the view by opening a new inventory.
						FileManager.addLocation(p.getLocation(), p, new String[1]);
					} catch (Exception e) {}
					ice.getView().close();
				} else if (ice.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Gui.conf)) {
					try {
						Gui.configGui(p);
					} catch (Exception e) {}
				} else if (ice.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Gui.use)) {
					try {
						Gui.useGui(p);
					} catch (Exception e) {}
				}
			} catch (Exception e) {}
		} else if (ice.getInventory().getName().equalsIgnoreCase(Gui.conftitle)) {
			ice.setCancelled(true);
			try {
				if (ice.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§eSet")) {
					try {
						FileManager.addLocation(p.getLocation(), p, new String[1]);
					} catch (Exception e) {}
				} else if (ice.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§4Reset")) {
					try {
						FileManager.resetFile(p);
					} catch (Exception e) {}
				} else if (ice.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§6Reload")) {
					try {
						ConfigurationManager.reloadConfig(p);
					} catch (Exception e) {}
				}
				// Reached only if reading the clicked item's name did not throw, so such a click
				// can leave this menu open, unlike the use menu, which closes after any click.
				ice.getView().close();
			} catch (Exception e) {}
		} else if (ice.getInventory().getName().equalsIgnoreCase(Gui.usetitle)) {
			ice.setCancelled(true);
			try {
				if (ice.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aStart")) {
					try {
						Utils.startFirework(p);
					} catch (Exception e) {}
				} else if (ice.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§eInfo")) {
					try {
						Utils.showInfo(p);
					} catch (Exception e) {}
				} else if (ice.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§4Stop")) {
					try {
						Utils.stopFirework(p);
					} catch (Exception e) {}
				}
			} catch (Exception e) {}
			ice.getView().close();
		}
	}
	
	@EventHandler (priority = EventPriority.HIGH)
	public void onInteract(PlayerInteractEvent pie) {
		Player p = pie.getPlayer();
		if (pie.getAction() == Action.RIGHT_CLICK_AIR || pie.getAction() == Action.RIGHT_CLICK_BLOCK) {
			try {
				// A missing item or name throws and is ignored, so only the named menu item, held
				// with permission, opens the menu.
				if (pie.getItem().getItemMeta().getDisplayName().equalsIgnoreCase("§6Firework Menu")) {
					if (p.hasPermission("easyfirework.menu")) {
						pie.setCancelled(true);
						Gui.openGui(p);
					}
				}
			} catch (Exception e) {}
		}
	}

}
