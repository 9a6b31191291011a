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
	 * Separator and description are appended to c, so each item needs its own fresh list. Slot i
	 * is overwritten.
	 */
	public static void set(String cdisplay, ItemStack cs, ItemMeta cm, ArrayList<String> c, String description, Inventory inv, int i) {
		cm.setDisplayName(cdisplay);
		c.add("§7-------------------");
		c.add(description);
		cm.setLore(c);
		cs.setItemMeta(cm);
		inv.setItem(i, cs);
	}
	
	public static void dropItem(Player p, CommandSender s) {
		// This does nothing unless the config flag is true.
		if (!plugin.getConfig().getBoolean(ConfigurationManager.guidi)) return;
		Inventory inv = p.getInventory();
		ItemStack us = new ItemStack(Material.REDSTONE_BLOCK, 1);
		ItemMeta um = us.getItemMeta();
		ArrayList<String> u = new ArrayList<String>();
		// This replaces whatever is in slot 4. The name must match the check in
		// GUIListeners.onInteract.
		GuiUtil.set("§6Firework Menu", us, um, u, "§aOpen the menu", inv, 4);
	}
	
}
