/*
 * Shoots a firework from a player and hands out the gun item. shootGun uses the shared task list
 * as a cooldown flag: it adds 1, fires, and schedules a task that later clears the list and tells
 * the player the gun is loaded. Until then, further calls return early. giveItem builds the item
 * from the Gun.Item material name and puts it in slot 2, falling back to STICK when that name
 * fails.
 */
package de.selsarel.fireworkgun;

import de.selsarel.config.ConfigurationManager;
import de.selsarel.gui.GuiUtil;
import de.selsarel.main.Main;
import de.selsarel.easyfirework.utils.Utils;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GunUtil {

	private static Main plugin = Main.getPluginInstance();
	public static int taskid;
	public static ArrayList<Integer> task = new ArrayList<Integer>();

	public static void shootGun(final Player p, final Random random){
		if(task.contains(1)){
			return;
		}
		task.add(1);
		// The delay is 20 times Gun.Delay ticks, so the default of 2 gives 40 ticks.
		taskid = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		@Override
  			public void run() {
			Utils.sM(p, "§aFirework gun loaded!");
			Bukkit.getScheduler().cancelTask(taskid);
			task.clear();
  			}
		}, 20 *(plugin.getConfig().getInt(ConfigurationManager.gdl)));
		// Subtracting -1 on Y raises the location one block above the player's position.
		Location loc = p.getLocation().subtract(0D, -1D, 0D);
		Utils.shootFirework(random, loc);
		Utils.sM(p, "§eSuccessful shoot a firework!");
	}

	public static void giveItem(Player p) {
		try {
		ItemStack i = new ItemStack(Material.valueOf(plugin.getConfig().getString(ConfigurationManager.gdis)), 1);
		ItemMeta im = i.getItemMeta();
		ArrayList<String> u = new ArrayList<>();
		GuiUtil.set("§aFirework Gun", i, im, u, "§4Shoots a firework", p.getInventory(), 2);
	} catch (Exception e){
		Utils.sM(p, "§eWrong value! §eOption: §aGun§8/§aItem §eUse STICK instead!");
		ItemStack i = new ItemStack(Material.STICK, 1);
		ItemMeta im = i.getItemMeta();
		ArrayList<String> u = new ArrayList<>();
		GuiUtil.set("§aFirework Gun", i, im, u, "§4Shoots a firework", p.getInventory(), 2);
		}
	}	
}
