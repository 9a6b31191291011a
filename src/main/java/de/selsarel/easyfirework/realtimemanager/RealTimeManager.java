/*
 * Schedules a check every 20 ticks that formats the current time in the configured American or
 * British pattern and compares it with the configured date. On a match it checks the spawner data,
 * optionally sets world times, marks the firework running in Utils.task, launches it, plays a
 * sound, broadcasts a message and cancels itself. idrtm holds the scheduler id and task holds 1
 * while scheduled; each stopping path cancels idrtm and clears task.
 */
package de.selsarel.easyfirework.realtimemanager;

import de.selsarel.easyfirework.config.ConfigurationManager;
import de.selsarel.easyfirework.filemanager.FileManager;
import de.selsarel.easyfirework.main.Main;
import de.selsarel.easyfirework.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class RealTimeManager {
	/**
	 * Needed so the Runnable can cancel its own repeating task.
	 */
	public static int idrtm;
	public static ArrayList<Integer> task = new ArrayList<Integer>();
	private static Main plugin = Main.getPluginInstance();
	
	// Checks every second whether the configured date is reached and then starts the firework once
	public static void realTime(){
		// With real time disabled nothing is scheduled and task stays empty.
		if(!plugin.getConfig().getBoolean(ConfigurationManager.rte))return;
		task.add(1);
		idrtm = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
		        @Override
		        public void run() {
		        	
		        	String s = null;
		        	// Both patterns have minute precision (MM-dd-yyyy HH:mm or dd-MM-yyyy HH:mm),
		        	// so the configured date must use the same order and no seconds.
		        	if(plugin.getConfig().getString(ConfigurationManager.df).equalsIgnoreCase("american")){
	    		 	s = new SimpleDateFormat("MM-dd-yyyy HH:mm").format(new java.util.Date());
		        	}else if(plugin.getConfig().getString(ConfigurationManager.df).equalsIgnoreCase("british")){
		            s = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new java.util.Date());
		        	}else{
		        		// Any other value falls back to British and rewrites the config, so later
		        		// runs take the british branch and this message is not repeated.
		        		Utils.ConsoleMsg("§cCan not indentify the date format! Use the british instead!");
		               s = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new java.util.Date());
		               plugin.getConfig().set(ConfigurationManager.df, "british");
		               plugin.saveConfig();
		        	}
		        	
		        	// Until the formatted time equals the configured date, ignoring case, the task
		        	// just keeps running; a date that never matches keeps it alive indefinitely.
		        	if(!s.equalsIgnoreCase(plugin.getConfig().getString(ConfigurationManager.rtdate))) return;
		        	
		              // An empty or missing spawner file ends this task for good, so spawners
		              // added later are not seen by it.
		              if(!(FileManager.fc.getKeys(false).size() > 0) || !FileManager.f.exists()){
		            	  Utils.ConsoleMsg("§7Could not find any firework spawners! Stop RealTime...");
	    		          Bukkit.getScheduler().cancelTask(idrtm);
	    		          task.clear();
	    		          return;
	    	              }
	    	              // Utils.task holding 1 means a firework is already in progress, so real
	    	              // time gives up rather than start a second run.
	    	              if(Utils.task.contains(1)){
	    	               Utils.ConsoleMsg("§eFirework is already running! Stop RealTime...\n§aYou can use §8/§eEf stop and then §8/§eEf reload to start it again!");
	    		          Bukkit.getScheduler().cancelTask(idrtm);
	    		          task.clear();
	    		          return;
	    	              }else{
	    	              	if(plugin.getConfig().getBoolean(ConfigurationManager.ate)){
	    	            	int time = plugin.getConfig().getInt(ConfigurationManager.att);
	    	              	// Only worlds listed under the section with value true and currently
	    	              	// loaded get the configured time.
	    	              	for(String world : plugin.getConfig().getConfigurationSection(ConfigurationManager.sectw).getKeys(false)){
	    	      if(plugin.getConfig().getBoolean(ConfigurationManager.sectw + "." + world) && plugin.getServer().getWorld(world) != null) plugin.getServer().getWorld(world).setTime(time);
	    	              		}
	    	      // Iterates loaded worlds, so the log names only enabled worlds that exist.
	    	      for (World w : Bukkit.getServer().getWorlds()){
	    	        if(plugin.getConfig().getBoolean(ConfigurationManager.sectw + "." + w.getName()))
	    	          Utils.ConsoleMsg("§7Set time to §8[§a" + plugin.getConfig().getInt(ConfigurationManager.att) +"§8] §7->§e " + w.getName());
	    	        }
	    	              }
	    	              Utils.ConsoleMsg("§7Started the firework automatically! "
	    	              		+ "\n§eYou can change this in the configuration file! §eOption: §aRealTime");
	    	              // Marked running before launch so the check above, and Utils, see the
	    	              // firework as in progress.
	    	              Utils.task.add(1);
	    	              if(plugin.getConfig().getBoolean(ConfigurationManager.astrt)) Utils.autoStop();
	    	              Utils.launchFirework();
	    	              if(plugin.getConfig().getBoolean(ConfigurationManager.rtps)){
	    	              // An unknown sound name makes Sound.valueOf throw on the first player,
	    	              // so nobody hears it; the catch resets the name to ENTITY_PLAYER_LEVELUP
	    	              // for the next run.
	    	              try {
						for(Player allp : Bukkit.getOnlinePlayers()){
				  allp.playSound(allp.getLocation(), Sound.valueOf(plugin.getConfig().getString(ConfigurationManager.rts)), 1, 0.0f);
						}
	    	            } catch (Exception e) {
			plugin.getConfig().set(ConfigurationManager.rts, "ENTITY_PLAYER_LEVELUP");
	    	            	plugin.saveConfig();
	     Utils.ConsoleMsg("§eError! Sound in the config does not exist! You have to check that! \n§eSet §aENTITY_PLAYER_LEVELUP §einstead!");
	    	      			}
	    	                }
	    	              Bukkit.getServer().broadcastMessage(" ");
	    	      // Prefix and message are both translated from & colour codes and sent as one
	    	      // line between blank lines.
	    	      Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString(ConfigurationManager.pf)) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString(ConfigurationManager.rtmes)));
	    	      Bukkit.getServer().broadcastMessage(" ");
	    	      // Reached only after a launch, so each realTime() call fires at most once.
	    	      Bukkit.getScheduler().cancelTask(idrtm);
	    	      task.clear();
	    	}
	              }
		},0,20L);
	}
}
