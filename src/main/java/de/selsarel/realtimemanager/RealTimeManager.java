/*
 * Fires the firework show once, when the wall clock reaches a configured minute. If enabled,
 * realTime schedules a task that runs every 20 ticks, formats the current time in the configured
 * date style and compares it with the stored date. On a match it checks for spawners and for a
 * show already running, optionally sets world time, marks the show running in Utils.task,
 * launches, plays a sound, broadcasts a message and cancels itself. idrtm and task hold the
 * schedule's id and marker so that each exit path can stop it.
 */
package de.selsarel.realtimemanager;

import de.selsarel.config.ConfigurationManager;
import de.selsarel.easyfirework.filemanager.FileManager;
import de.selsarel.main.Main;
import de.selsarel.easyfirework.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class RealTimeManager {

	/**
	 * Scheduler id, kept so the repeating task can cancel itself.
	 */
	public static int idrtm;
	public static ArrayList<Integer> task = new ArrayList<Integer>();
	private static Main plugin = Main.getPluginInstance();

	// main realtime-task

	@SuppressWarnings("deprecation")
	public static void realTime() {
		if (!plugin.getConfig().getBoolean(ConfigurationManager.rte)) {return;}
		// A 1 in task marks the real-time task as scheduled; every cancel path clears it.
		task.add(1);
		idrtm = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {

			public void run() {
				String s = null;
				// Only "american" and "british" are recognised, ignoring case; rtdate must use the
				// same pattern, e.g. "dd-MM-yyyy HH:mm" under british.
				if(plugin.getConfig().getString(ConfigurationManager.df).equalsIgnoreCase("american")) {
					s = new SimpleDateFormat("MM-dd-yyyy HH:mm").format(new Date());
				}else if(plugin.getConfig().getString(ConfigurationManager.df).equalsIgnoreCase("british")) {
					s = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date());
				}else {
					Utils.ConsoleMsg("§cCan not indentify the date format! Use the british instead!");
					s = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date());
					// Writing british back means the warning appears only once rather than on
					// every run.
					plugin.getConfig().set(ConfigurationManager.df, "british");
					plugin.saveConfig();
				}
				// The comparison has minute resolution; with no match, the task waits for the next
				// second's run.
				if (!s.equalsIgnoreCase(plugin.getConfig().getString(ConfigurationManager.rtdate))) {return;}
				if (!(FileManager.fc.getKeys(false).size() > 0) || !FileManager.f.exists()) {
					Utils.ConsoleMsg("§7Could not find any firework spawners! Stop RealTime...");
					Bukkit.getScheduler().cancelTask(idrtm);
					RealTimeManager.task.clear();
					return;
				}
				// A running show is not doubled; the real-time schedule is dropped instead.
				if(Utils.task.contains(1)) {
					Utils.ConsoleMsg("§eFirework is already running! Stop RealTime...\n§aYou can use §8/§eEf stop and then §8/§eEf reload to start it again!");
					Bukkit.getScheduler().cancelTask(idrtm);
					RealTimeManager.task.clear();
					return;
				}
				if(plugin.getConfig().getBoolean(ConfigurationManager.ate)) {
					int time = plugin.getConfig().getInt(ConfigurationManager.att);
					for(String world : plugin.getConfig().getConfigurationSection(ConfigurationManager.sectw).getKeys(false)) {
						if(plugin.getConfig().getBoolean(ConfigurationManager.sectw+"."+world) && plugin.getServer().getWorld(world) != null) {
							plugin.getServer().getWorld(world).setTime(time);
						}
					}
			for (World w : Bukkit.getServer().getWorlds()) {
				if (plugin.getConfig().getBoolean(ConfigurationManager.sectw + "." + w.getName())) {
					Utils.ConsoleMsg("§7Set time to §8[§a"+plugin.getConfig().getInt(ConfigurationManager.att)+"§8] §7->§e "+w.getName());
					
				}
			}
				}
				Utils.ConsoleMsg("§7Started the firework automatically! \n§eYou can change this in the configuration file! §eOption: §aRealTime");
				Utils.task.add(1);
				if (plugin.getConfig().getBoolean(ConfigurationManager.astrt)) {
					Utils.autoStop();
				}
				Utils.launchFirework();
				if (plugin.getConfig().getBoolean(ConfigurationManager.rtps)) {
					// An unknown sound name makes Sound.valueOf throw; the name is then reset and
					// saved, and no sound plays this time.
					try { for(Player allp : Bukkit.getOnlinePlayers()) {allp.playSound(allp.getLocation(), Sound.valueOf(plugin.getConfig().getString(ConfigurationManager.rts)), 1.0f, 0.0f);}}catch (Exception e) {
						plugin.getConfig().set(ConfigurationManager.rts, "ENTITY_PLAYER_LEVELUP");
						plugin.saveConfig();
					Utils.ConsoleMsg("§eError! Sound in the config does not exist! You have to check that! \n§eSet §aENTITY_PLAYER_LEVELUP §einstead!");
					}
				}
				Bukkit.getServer().broadcastMessage(" ");Bukkit.getServer().broadcastMessage(""+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString(ConfigurationManager.pf))+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString(ConfigurationManager.rtmes)));Bukkit.getServer().broadcastMessage(" ");
				// One-shot: after firing, the schedule ends until realTime is called again.
				Bukkit.getScheduler().cancelTask(idrtm);
				RealTimeManager.task.clear();
			}
		}, 0, 20);
	}


}
