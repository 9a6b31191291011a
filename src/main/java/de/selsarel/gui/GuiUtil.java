package de.selsarel.gui;

import de.selsarel.config.ConfigurationManager;
import de.selsarel.main.Main;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GuiUtil {
	
	private static Main plugin = Main.getPluginInstance();
		/**
		 * Writes the name and the lore, a separator line then the message, into the item, and puts
		 * it in the slot, replacing whatever is there. The list lore is appended to, not replaced.
		 */
		public static void set(String displayName, ItemStack item, ItemMeta meta, ArrayList<String> lore, String message, Inventory inv,
			int slot) {
		meta.setDisplayName(displayName);
		lore.add("§7-------------------");
		lore.add(message);
		meta.setLore(lore);
		item.setItemMeta(meta);
		inv.setItem(slot, item);
	}
			
			
			
		public static void dropItem(Player p, CommandSender s) {
			// When Gui.Item.Set is false, no menu item is given.
			if(!plugin.getConfig().getBoolean(ConfigurationManager.guidi)){
				return;
			}
        		Inventory inv = p.getInventory();
    	    	ItemStack us = new ItemStack(Material.REDSTONE_BLOCK, 1);
    	    	ItemMeta um = us.getItemMeta();
    	    	ArrayList<String> u = new ArrayList<>();
    	    	set("§6Firework Menu", us, um, u, "§aOpen the menu", inv, 4);
        	}
		}
