/*
 * Plugin entry point. onEnable stores the instance, loads the config, checks for updates, binds
 * the command, registers listeners, starts auto-start and real-time scheduling, then opens the
 * BungeeCord channel. onDisable only prints console messages.
 */
package de.selsarel.easyfirework.main;

import de.selsarel.easyfirework.bungeecord.ChannelListeners;
import de.selsarel.easyfirework.commands.Commands;
import de.selsarel.easyfirework.config.ConfigurationManager;
import de.selsarel.easyfirework.fireworkgun.Gun;
import de.selsarel.easyfirework.gui.GUIListeners;
import de.selsarel.easyfirework.join.Join;
import de.selsarel.easyfirework.realtimemanager.RealTimeManager;
import de.selsarel.easyfirework.updater.Updater;
import de.selsarel.easyfirework.utils.Utils;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * @Description Main class!
 * 
 */
public class Main extends JavaPlugin{
		
	/**
	 * Null until onEnable runs; other classes copy it into static fields when they load.
	 */
	private static Main instance;
	
	public static Main getPluginInstance(){
		return instance;
	}
	@Override
	public void onEnable(){
		// Must come first: Join and RealTimeManager read this in static initializers, so a later
		// assignment would leave their plugin fields null.
		instance = this;
		// Loaded before autoStart and realTime, which read config flags.
		ConfigurationManager.loadConfig();
		Updater.checkVersion("33774");
		// Throws if the command is not declared for the plugin, which would abort the rest of
		// enabling.
		getCommand("easyfirework").setExecutor(new Commands());	
		registerListeners();
		Utils.ConsoleMsg("§8########################");
    	Utils.ConsoleMsg("§aPlugin enabled!");
    	Utils.ConsoleMsg("§8########################");
		Utils.autoStart();
		RealTimeManager.realTime();
		registerChannels();
	}
	@Override
	public void onDisable(){	
    	Utils.ConsoleMsg("§8########################");
    	Utils.ConsoleMsg("§aSave all files...");
    	Utils.ConsoleMsg("§cPlugin disabled!");
    	Utils.ConsoleMsg("§8########################");
	}
	public void registerListeners(){
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new GUIListeners(), this);
		pm.registerEvents(new Join(), this);
		pm.registerEvents(new Gun(), this);
	}
	public void registerChannels(){
		// The same channel is registered both ways; incoming messages go to ChannelListeners.
		this.getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		this.getServer().getMessenger().registerIncomingPluginChannel(this, "BungeeCord", new ChannelListeners());
	}
}
