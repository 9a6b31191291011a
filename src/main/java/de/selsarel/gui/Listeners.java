/*
 * Handles clicks in the plugin's three menus and opens the main menu from a held item. onClick
 * matches the inventory title against Gui.invtitle, Gui.conftitle and Gui.usetitle and cancels the
 * click, so items can't be moved. It then acts on the clicked item's display name by calling
 * FileManager, Gui, ConfigurationManager or Utils. onInteract opens the main menu when a player
 * with easyfirework.menu right-clicks holding an item named §6Firework Menu, the name
 * GuiUtil.dropItem gives its slot-4 item. Exceptions are swallowed throughout.
 */
package de.selsarel.gui;

import de.selsarel.config.ConfigurationManager;
import de.selsarel.easyfirework.filemanager.FileManager;
import de.selsarel.easyfirework.gui.Gui;
import de.selsarel.easyfirework.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class Listeners implements Listener {

	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled=true)
		public void onClick(InventoryClickEvent clickEvent) {
		Player p = (Player) clickEvent.getWhoClicked();
		if (clickEvent.getInventory().getName().equalsIgnoreCase(Gui.invtitle) ) {
			// Cancelling happens before any lookup, so even clicks on empty slots can't move
			// items.
			clickEvent.setCancelled(true);
			try {
            	// An empty slot, or an item with no display name, makes this chain throw. The
            	// outer catch swallows it, nothing happens and the view stays open.
            	if (clickEvent.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§eSet")) {
            		try {
            		// The argument array holds a single null element.
            		FileManager.addLocation(p.getLocation(), p, new String[1]);
            		} catch (Exception ignored) {}
					// In the main menu only Set closes the view; the other two buttons open
					// another menu instead.
					clickEvent.getView().close();
            	} 
            	else if (clickEvent.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Gui.conf)) {
            		try {
            		Gui.configGui(p);
            		} catch (Exception ignored) {}
            	}
            	else if (clickEvent.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Gui.use)) {
            		try {
						Gui.useGui(p);
            		} catch (Exception ignored) {}
            	}
			} catch (Exception ignored) {}

        	} 
		else if (clickEvent.getInventory().getName().equalsIgnoreCase(Gui.conftitle) ) {
			clickEvent.setCancelled(true);
			try {
            	if (clickEvent.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§eSet")) {
            		try {
            		FileManager.addLocation(p.getLocation(), p, new String[1]);
            		} catch (Exception ignored){ }
            	} 
            	else if (clickEvent.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§4Reset")) {
            		try {
            		FileManager.resetFile(p);
            		} catch (Exception ignored){ }
            	}
            	else if (clickEvent.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§6Reload")) {
            		try {
            		ConfigurationManager.reloadConfig(p);
            		} catch (Exception ignored){ }
            	}
            	// This close sits inside the try, so a click that throws during the name lookup
            	// leaves the config menu open.
            	clickEvent.getView().close();
			} catch (Exception ignored) {}
        	} 
       else if (clickEvent.getInventory().getName().equalsIgnoreCase(Gui.usetitle) ) {
    	   clickEvent.setCancelled(true);
    	   try {
        	if (clickEvent.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aStart")) {
    			try {
				Utils.startFirework(p);
    			} catch (Exception ignored){ }
        	}
        	else if (clickEvent.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§eInfo")){
    			try {
				Utils.showInfo(p);
    			} catch (Exception ignored){ }
        		}
        	else if (clickEvent.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§4Stop")){
        		try {
				Utils.stopFirework(p);
        		} catch (Exception ignored){ }
            	}
    	   } catch (Exception ignored){ }
        		// Unlike the other two menus, this close is outside the try, so the use menu
        		// closes even after a click on an empty slot.
        		clickEvent.getView().close();
		}
		
}
	/**
	 * ignoreCancelled is left false, so this also runs for right clicks that other listeners have
	 * already cancelled.
	 */
	@EventHandler(priority = EventPriority.HIGH)
		public void onInteract(PlayerInteractEvent interactEvent) {
		Player p = interactEvent.getPlayer();
		if (interactEvent.getAction() == Action.RIGHT_CLICK_AIR || interactEvent.getAction() == Action.RIGHT_CLICK_BLOCK) {

			try {
				// An empty hand gives a null item, which throws and is swallowed. The permission
				// check runs only after the name matches.
				if(interactEvent.getItem().getItemMeta().getDisplayName().equalsIgnoreCase("§6Firework Menu") && p.hasPermission("easyfirework.menu")){
					// Cancelling the event stops the item's normal use, such as placing the block,
					// before the menu opens.
					interactEvent.setCancelled(true);
					Gui.openGui(p);
				}
			} catch (Exception ignored){}
			
		}
		
		
		}
}
