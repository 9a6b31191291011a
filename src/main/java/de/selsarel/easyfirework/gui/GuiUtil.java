/*
 * Shared helpers for the menus. set labels an item with a name and with a lore line under a
 * separator, then places it in a slot. dropItem gives a player the menu item when the config
 * allows it.
 */
package de.selsarel.easyfirework.gui;

import de.selsarel.easyfirework.config.ConfigurationManager;
import de.selsarel.easyfirework.main.Main;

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
	 * Separator and description are appended to lore, so each item needs its own fresh list. The
	 * slot is overwritten.
	 */
	public static void set(String displayName, ItemStack item, ItemMeta meta, ArrayList<String> lore, String description, Inventory inv, int slot) {
		meta.setDisplayName(displayName);
		lore.add("§7-------------------");
		lore.add(description);
		meta.setLore(lore);
		item.setItemMeta(meta);
		inv.setItem(slot, item);
	}
	
	public static void dropItem(Player p, CommandSender s) {
		if (!plugin.getConfig().getBoolean(ConfigurationManager.guidi)) return;
		Inventory inv = p.getInventory();
		ItemStack us = new ItemStack(Material.REDSTONE_BLOCK, 1);
		ItemMeta um = us.getItemMeta();
		ArrayList<String> u = new ArrayList<String>();
		// Slot 4 of the player's inventory receives the menu item, and its name must match the one
		// GUIListeners checks on right-click.
		GuiUtil.set("§6Firework Menu", us, um, u, "§aOpen the menu", inv, 4);
	}
	
}
