/*
 * Applies a firework on/off toggle on this server and starts or stops the firework run. The mode
 * suffix from Sender is the state before the toggle, so "easyfirework.false" switches the run on
 * and sets Sender.active to true. A run is marked by the value 1 in Utils.task and a pending
 * auto-stop by 1 in Utils.astop. These flags decide when the scheduler ids in Utils.idu and
 * Utils.ast are cancelled.
 */
package de.selsarel.easyfirework.bungeecord;

import de.selsarel.easyfirework.config.ConfigurationManager;
import de.selsarel.easyfirework.filemanager.FileManager;
import de.selsarel.easyfirework.main.Main;
import de.selsarel.easyfirework.utils.Utils;

import org.bukkit.Bukkit;

public class Receiver {
	
	private static Main plugin = Main.getPluginInstance();
	
    public static void activateFirework(String mode)
    {
        if(mode.equals("easyfirework.false"))
        {
        	// The flag is set before the guard, so active reads true even when nothing starts
        	// because there are no points or a run is already going.
        	Sender.active = true;
        	
        	if(Sender.checkStart())
        		return;
        		
        	startFirework();
        }else if(mode.equals("easyfirework.true"))
        {
        	stopFirework();
        	Sender.active = false;
        }
    }
    
	public static void startFirework()
	{
		if((FileManager.fc.getKeys(false).size() <= 0) || (!FileManager.f.exists()))
			return;
		
		// A start while a run is already marked is ignored, so launchFirework is not called a
		// second time.
		if(Utils.task.contains(1))
			return;
				
		if(plugin.getConfig().getBoolean(ConfigurationManager.ate))
		{
			int time = plugin.getConfig().getInt(ConfigurationManager.att);
			
			try
			{
				for(String world : plugin.getConfig().getConfigurationSection(ConfigurationManager.sectw).getKeys(false))
				{
					if(plugin.getConfig().getBoolean(ConfigurationManager.sectw + "." + world) && Bukkit.getWorld(world) != null)
						plugin.getServer().getWorld(world).setTime(time);
				}
			}
			catch (Exception e)
			{
				// a missing section only stops the time change, the firework still starts
			}
		}
		
		Utils.task.add(1);
		Utils.launchFirework();
		
		if(plugin.getConfig().getBoolean(ConfigurationManager.astst))
		{				
			if(!plugin.getConfig().getBoolean(ConfigurationManager.aste))
				return;
			
			if(Utils.astop.contains(1))
				return;

			// The unit letter is only stripped, not converted, so "5m" and "5s" both give 5. Any
			// other text throws NumberFormatException. The value only has to be positive, because
			// the delay comes from Utils.getAutoStopDelay().
			int r = Integer.parseInt(plugin.getConfig().getString(ConfigurationManager.astt).replace("m", "").replace("s", ""));
			
			if(r <= 0)
				return;
			
			int delay = Utils.getAutoStopDelay();
			
			Utils.astop.add(1);
			
			// After delay ticks the run is ended only if it is still marked. Both flags are
			// cleared so the next start can launch again and schedule a fresh auto-stop.
			Utils.ast = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
			{
				@Override
				public void run()
				{
					if(Utils.task.contains(1))
					{
						Bukkit.getScheduler().cancelTask(Utils.idu);
						Utils.task.clear();

						Bukkit.getScheduler().cancelTask(Utils.ast);
						Utils.astop.clear();
					}
				}
			}
			, delay);
		}
	}
	
	public static void stopFirework()
	{
		if(!Utils.task.contains(1))
			return;
		
		Bukkit.getScheduler().cancelTask(Utils.idu);
		Utils.task.clear();
		
		// A pending auto-stop is cancelled too, so it cannot end a later run early.
		if(Utils.astop.contains(1))
		{
			Bukkit.getScheduler().cancelTask(Utils.ast);
			Utils.astop.clear();
		}	
	}

}
