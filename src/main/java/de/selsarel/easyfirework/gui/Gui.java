/*
 * Builds the three nine-slot chest menus. The main menu has its configuration, set and use buttons
 * in slots 2, 4 and 6, and the configuration and use menus have three buttons each in slots 1, 4
 * and 7. GUIListeners recognises each menu by these title fields and each button by its display
 * name, so a name changed here must also change there. Each builder creates a fresh inventory,
 * fills it through GuiUtil.set and opens it for the player; if any exception is thrown, it is
 * swallowed and no menu opens.
 */
package de.selsarel.easyfirework.gui;

import de.selsarel.easyfirework.filemanager.FileManager;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Gui {
	
	public static String invtitle = "§6Firework Menu";
	public static String conftitle = "§eConfigurate";
	public static String usetitle = "§6Use-Center";
	
	public static String conf = "§eConfiguration";
	public static String use = "§aUse";

	public static void openGui(Player p) {
		try {
			// A null holder makes this a plain custom inventory, which is later identified only by
			// its title.
			Inventory inv = Bukkit.createInventory(null, 9, invtitle);
			ItemStack cs = new ItemStack(Material.COMMAND, 1);
			ItemMeta cm = cs.getItemMeta();
			ArrayList<String> c = new ArrayList<String>();
			GuiUtil.set(conf, cs, cm, c, "§eConfigurate a firework", inv, 2);
			ItemStack ss = new ItemStack(Material.IRON_PICKAXE, 1);
			ItemMeta sm = ss.getItemMeta();
			ArrayList<String> sa = new ArrayList<String>();
			GuiUtil.set("§eSet", ss, sm, sa, "§aSet a point", inv, 4);
			ItemStack us = new ItemStack(Material.REDSTONE_BLOCK, 1);
			ItemMeta um = us.getItemMeta();
			ArrayList<String> u = new ArrayList<String>();
			GuiUtil.set(use, us, um, u, "§2Use a firework", inv, 6);
			p.openInventory(inv);
		} catch (Exception e) {}
	}
	
	public static void configGui(Player p) {
		try {
			Inventory inv = Bukkit.createInventory(null, 9, conftitle);
			ItemStack ss = new ItemStack(Material.IRON_PICKAXE, 1);
			ItemMeta sm = ss.getItemMeta();
			ArrayList<String> sa = new ArrayList<String>();
			GuiUtil.set("§eSet", ss, sm, sa, "§aSet a point", inv, 1);
			ArrayList<String> ra = new ArrayList<String>();
			// The reset block's stack size shows how many top-level keys the points file holds, so
			// 3 keys give a stack of 3 coal blocks.
			int i = FileManager.fc.getKeys(false).size();
			// A key count cannot be negative, so this branch means no points are saved; one block then
			// carries the hint.
			if (i <= 0) {
				ra.add("§cThere are no fireworks!");
				i = 1;
			}
			ItemStack rs = new ItemStack(Material.COAL_BLOCK, i);
			ItemMeta rm = rs.getItemMeta();
			GuiUtil.set("§4Reset", rs, rm, ra, "§cReset all points", inv, 4);
			ItemStack rls = new ItemStack(Material.NAME_TAG, 1);
			ItemMeta rlm = rls.getItemMeta();
			ArrayList<String> rla = new ArrayList<String>();
			GuiUtil.set("§6Reload", rls, rlm, rla, "§aReload the config", inv, 7);
			p.openInventory(inv);
		} catch (Exception e) {}
	}
	
	public static void useGui(Player p) {
		try {
			Inventory inv = Bukkit.createInventory(null, 9, usetitle);
			// The short argument is the item's data value, which selects the wool variant for
			// Start; Stop uses a different value.
			ItemStack ss = new ItemStack(Material.WOOL, 1, (short)13);
			ItemMeta sm = ss.getItemMeta();
			ArrayList<String> sa = new ArrayList<String>();
			GuiUtil.set("§aStart", ss, sm, sa, "§aLaunch it!", inv, 1);
			ItemStack rs = new ItemStack(Material.PAPER, 1);
			ItemMeta rm = rs.getItemMeta();
			ArrayList<String> ra = new ArrayList<String>();
			GuiUtil.set("§eInfo", rs, rm, ra, "§6Information about EasyFirework", inv, 4);
			ItemStack rls = new ItemStack(Material.WOOL, 1, (short)14);
			ItemMeta rlm = rls.getItemMeta();
			ArrayList<String> rla = new ArrayList<String>();
			GuiUtil.set("§4Stop", rls, rlm, rla, "§cStop it!", inv, 7);
			p.openInventory(inv);
		} catch (Exception e) {}
	}

}
