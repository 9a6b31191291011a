/*
 * Keeps the plugin's config.yml in the data folder. The static strings are the YAML paths that
 * other classes read values by. loadConfig creates the file on first start, or rebuilds it when
 * the header lacks the running plugin version. setConfig writes every default and saves.
 * reloadConfig re-reads the file for a command sender and restarts RealTimeManager.realTime when
 * neither Utils.task nor RealTimeManager.task holds 1.
 */
package de.selsarel.config;

import de.selsarel.main.Main;
import de.selsarel.realtimemanager.RealTimeManager;
import de.selsarel.easyfirework.utils.Utils;

import java.io.File;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigurationManager {

	/**
	 * Each field is a dotted YAML path, and the dots make nested sections, so
	 * General.AutoStop.Enabled sits under AutoStop inside General.
	 */
	public static String pf = "General.Prefix";
	public static String dt = "General.DelayStart";
	public static String ti = "General.TimeInterval";
	public static String as = "General.AutoStart";
		public static String aste = "General.AutoStop.Enabled";
		public static String astt = "General.AutoStop.Minutes";
		public static String astst = "General.AutoStop.Objects.StartCommand";
		public static String astas = "General.AutoStop.Objects.AutoStart";
		public static String astrt = "General.AutoStop.Objects.RealTime";
	public static String ate = "AutoTime.Enabled";
		public static String att = "AutoTime.Ticks";
	public static String rte = "RealTime.Enabled";
		public static String df = "RealTime.DateFormat";
		public static String rtdate = "RealTime.StartDate";
		public static String rtmes = "RealTime.Message";
		public static String jfe = "Join.Firework.Enabled";
			public static String jfr = "Join.Firework.Random";
			public static String jft = "Join.Firework.Type";
			public static String jfc = "Join.Firework.Color";
			public static String jfp = "Join.Firework.Power";
		public static String sectw = "AutoTime.Worlds";
		public static String rtps = "RealTime.Sound.Enabled";
		public static String rts = "RealTime.Sound.Sound";
	public static String guidi = "Gui.Item.Set";
	public static String gdl = "Gun.Delay";
	public static String gdis = "Gun.Item";
	
	
	/**
	 * Captured once, when the class is first loaded; every method below uses this reference.
	 */
	private static Main plugin = Main.getPluginInstance();

	public static void loadConfig() {
		try {
			if (!plugin.getDataFolder().exists()) {
				plugin.getDataFolder().mkdirs();
			}
			File file = new File(plugin.getDataFolder(), "config.yml");
			if (!file.exists()) {
				setConfig();
				Utils.ConsoleMsg("§cCould not find the configuration file! §eCreate it...");
			} else {
				// This is a plain substring test of the header against the plugin.yml version. Any
				// header containing that string passes, so a header written for version 1.2.1 also
				// passes for version 1.2.
				if(!(plugin.getConfig().options().header().contains(plugin.getDescription().getVersion()))){
                    Utils.ConsoleMsg("You are using a other plugin version that the config does!");
					Utils.ConsoleMsg("§cI recreating the configuration file to update it! Settings will be reseted!");
					// Rebuilding replaces every stored value with its default.
					setConfig();
				}
				Utils.ConsoleMsg("§eFound the configuration file! §aLoad it...");
			}
		} catch (Exception e) {
			// Failures are reported under the code CON and are not rethrown, so plugin start-up
			// continues.
			Utils.reportError("CON", 0);
		}
	}

	public static void setConfig() {
		File file = new File(plugin.getDataFolder(), "config.yml");
		if (file.exists()) {
			// getKeys(false) yields only top-level keys, so nulling each one drops whole sections
			// with everything below them. The emptied configuration is saved before the file is
			// deleted.
			for (String key : plugin.getConfig().getKeys(false)) {
				plugin.getConfig().set(key, null);
			}
			plugin.saveConfig();
			file.delete();
		}

        FileConfiguration config = plugin.getConfig();
        
	    // The header carries the plugin version, which loadConfig checks on the next start.
	    config.options().header(
	    		"###############################\n"
				+ "######## EASYFIREWORK #########\n"
				+ "### BY SAMPLEAUTHOR@YouTube ###\n"
				+ "###############################\n"
				+ "###### EXPLANATION ABOUT ######\n"
				+ "----- EVERY CONFIGURATION -----\n"
				+ "### YOU CAN FIND ON GITHUB ####\n"
				+ "########## SPIGOTMC ###########\n"
				+ "###############################\n"
				+ "\n"
				+ "Config version: " + plugin.getDescription().getVersion() + "\n"
		);
	    

	    //General
	    config.addDefault(pf, "&8[&aFirework&8] ");
	    config.addDefault(dt, 10);
	    config.addDefault(ti, 20);
	    config.addDefault(as, true);
	    	//Auto-Stop
	    	config.addDefault(aste, true);
	    		config.addDefault(astt, 1);
	    	config.addDefault(astst, true);
	    	config.addDefault(astas, true);
	    	config.addDefault(astrt, true);
	    
	    //RealTime
		config.addDefault(rte, true);
	    config.addDefault(df, "british");
	    config.addDefault(rtdate, "01-01-2017 00:00");
		config.addDefault(rtmes, "&6Easy Firework wish you a happy new year!");
		config.addDefault(rtps, true);
			config.addDefault(rts, "ENTITY_PLAYER_LEVELUP");

	    //Gui
	    config.addDefault(guidi, true);
	    	
	    //Join
	    config.addDefault(jfe, true);
	    	config.addDefault(jfr, true);
		    config.addDefault(jft, "BURST");
		    config.addDefault(jfc, "BLUE");
		    config.addDefault(jfp, 0.75);
		    
		//Gun
		config.addDefault(gdl, 2);
		config.addDefault(gdis, "STICK");
		
	    //Time
	    config.addDefault(ate, true);
	    	config.addDefault(att, 18000);


	    
		// Runs before copyDefaults and the save, so any values it puts into the configuration are
		// written along with the rest.
		Utils.addWorlds();

        // Without copyDefaults(true) the addDefault values would stay in memory only, and the
        // saved file would hold just the header.
        config.options().copyDefaults(true);
		Main.getPluginInstance().saveConfig();
	}

	public static void reloadConfig(CommandSender sender) {
		try {
			if (!plugin.getDataFolder().exists()) {
				plugin.getDataFolder().mkdirs();
			}
			File file = new File(plugin.getDataFolder(), "config.yml");
			if (!file.exists()) {
				// When the file is missing, setConfig creates it and this call ends there, with no
				// reload and no realTime restart.
				Utils.sM(sender, "§cCould not found the configuration file! §eCreate it...");
				setConfig();
			} else {
				Utils.sM(sender, "§eFound the configuration file! §aReload it...");
				// Re-reads config.yml from disk, so unsaved in-memory changes are dropped.
				plugin.reloadConfig();
				// realTime is started again only when neither list contains the marker 1.
				if(!Utils.task.contains(1) && !RealTimeManager.task.contains(1)){
					RealTimeManager.realTime();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
