/*
 * Starts the plugin by storing the instance, wiring the easyfirework command and three listeners,
 * and loading the configuration, then starting the automatic and real-time firework schedulers;
 * disabling only logs a banner.
 */
package de.selsarel.main;

import de.selsarel.easyfirework.commands.Commands;
import de.selsarel.config.ConfigurationManager;
import de.selsarel.easyfirework.fireworkgun.Gun;
import de.selsarel.gui.Listeners;
import de.selsarel.join.Join;
import de.selsarel.realtimemanager.RealTimeManager;
import de.selsarel.easyfirework.utils.Utils;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	private static Main instance;
	public static Main getPluginInstance() {return instance;}
	
	@Override
	public void onEnable() {
		// This must run first, because Join and RealTimeManager copy getPluginInstance into static
		// fields when their classes initialise, and an earlier read would keep null.
		instance = this;
		getCommand("easyfirework").setExecutor(new Commands());
		registerListeners();
		// Loaded before autoStart and realTime, which read settings at once.
		ConfigurationManager.loadConfig();
		Utils.ConsoleMsg("§8########################");
		Utils.ConsoleMsg("§aPlugin enabled!");
		Utils.ConsoleMsg("§8########################");
		Utils.autoStart();
		RealTimeManager.realTime();
	}
	
	@Override
	public void onDisable() {
		Utils.ConsoleMsg("§8########################");
		Utils.ConsoleMsg("§aSave all files...");
		Utils.ConsoleMsg("§cPlugin disabled!");
		Utils.ConsoleMsg("§8########################");
	}
	
	public void registerListeners() {
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new Listeners(), this);
		pm.registerEvents(new Join(), this);
		pm.registerEvents(new Gun(), this);
	}

}
