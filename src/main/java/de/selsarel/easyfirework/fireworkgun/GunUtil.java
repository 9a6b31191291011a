/*
 * Fires the gun and puts the gun item into slot 2 of a player's inventory. The static list works
 * as a reload lock: shootGun adds 1, schedules a task that clears the list and tells the player
 * the gun is loaded, then launches a firework. Gun and shootGun both refuse to fire while the list
 * holds 1.
 */
package de.selsarel.easyfirework.fireworkgun;

import de.selsarel.easyfirework.config.ConfigurationManager;
import de.selsarel.easyfirework.gui.GuiUtil;
import de.selsarel.easyfirework.main.Main;
import de.selsarel.easyfirework.utils.Utils;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GunUtil {
	
	private static Main plugin = Main.getPluginInstance();
	
	public static int taskid;
	
	public static ArrayList<Integer> task = new ArrayList<>();
	
	public static void shootGun(Player p, Random r) {
		if (task.contains(1)) return;
		task.add(1);
		// The config value is in seconds and is multiplied by 20 to get server ticks, so a value
		// of 3 locks the gun for 60 ticks.
		taskid = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			
			@Override
			public void run() {
				Utils.sM(p, "§aFirework gun loaded!");
				Bukkit.getScheduler().cancelTask(taskid);
				task.clear();
			}
			
		}, 20*plugin.getConfig().getInt(ConfigurationManager.gdl));
		// Subtracting a negative y offset raises the spawn point one block above the player.
		Utils.shootFirework(r, p.getLocation().subtract(0, -1, 0));
		Utils.sM(p, "§eSuccessful shoot a firework!");
	}
	
	public static void giveItem(Player p) {
		try {
			ItemStack ss = new ItemStack(Material.valueOf(plugin.getConfig().getString(ConfigurationManager.gdis)), 1);
			ItemMeta sm = ss.getItemMeta();
			ArrayList<String> sa = new ArrayList<>();
			GuiUtil.set("§aFirework Gun", ss, sm, sa, "§4Shoots a firework", p.getInventory(), 2);
		} catch (Exception e) {
			Utils.sM(p, "§eWrong value! §eOption: §aGun§8/§aItem §eUse STICK instead!");
			ItemStack ss = new ItemStack(Material.STICK, 1);
			ItemMeta sm = ss.getItemMeta();
			ArrayList<String> sa = new ArrayList<>();
			GuiUtil.set("§aFirework Gun", ss, sm, sa, "§4Shoots a firework", p.getInventory(), 2);
		}
	}

}
