/*
 * Creates, regenerates and reads the plugin's config.yml, and sets the console-colour flag used by
 * Utils. At startup loadConfig either writes a fresh file through setConfig or checks the stored
 * header for the running plugin version. If the version is absent from the header, it rebuilds the
 * file from defaults. The static strings are the config paths shared by the rest of the plugin.
 * The plugin instance is captured when the class loads, so Main must already exist before this
 * class is first touched.
 */
package de.selsarel.easyfirework.config;

import de.selsarel.easyfirework.main.Main;
import de.selsarel.easyfirework.realtimemanager.RealTimeManager;
import de.selsarel.easyfirework.utils.Utils;

import java.io.File;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigurationManager {

	public static String pf = "General.Prefix";
	public static String ce = "General.ConsoleColours";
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
	public static String df= "RealTime.DateFormat";
	public static String rtdate = "RealTime.StartDate";
	public static String rtmes = "RealTime.Message";
	public static String jfe = "Join.Firework.Enabled";
	public static String jfr = "Join.Firework.Random";
	public static String jft = "Join.Firework.Type";
	public static String jfc = "Join.Firework.Color";
	public static String jfp = "Join.Firework.Power";
	public static String sectw = "AutoTime.Worlds";
	public static String attos = "AutoTime.Objects.SimpleStart";
	public static String rtps = "RealTime.Sound.Enabled";
	public static String rts = "RealTime.Sound.Sound";
	public static String guidi = "Gui.Item.Set";
	public static String gdl = "Gun.Delay";
	public static String gdis = "Gun.Item";
	public static String upd = "General.Updater.Advocacy";
	/**
	 * Fixed when the class is initialised; every method here reads and saves through this one
	 * instance.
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
				// The header that setConfig writes ends with "Config version: " plus the version,
				// so a header from another version fails this check. The whole file is then
				// rebuilt from defaults, replacing user values. The check is a substring match: a
				// header for 1.3.1 contains "1.3".
				if (!plugin.getConfig().options().header().contains(plugin.getDescription().getVersion())) {
					Utils.ConsoleMsg("You are using a other plugin version that the config does!");
					Utils.ConsoleMsg("§cUpdating config file...");
					setConfig();
				}
				loadColourEnabled();
				Utils.ConsoleMsg("§eFound the configuration file! §aLoad it...");
			}

		} catch (Exception e) {
			Utils.reportError("CON", 0);
		}
	}

	/**
	 * Discards any existing file and its in-memory values, then writes the header, registers every
	 * default and saves. User settings are not carried over.
	 */
	public static void setConfig() {
		File file = new File(plugin.getDataFolder(), "config.yml");
		if (file.exists()) {
			// Nulling each top-level key empties the in-memory config before the file is deleted,
			// so old values cannot mix with the defaults added below.
			for (String key : plugin.getConfig().getKeys(false)) {
				plugin.getConfig().set(key, null);
			}
			plugin.saveConfig();
			file.delete();
		}
		FileConfiguration c = plugin.getConfig();
		c.options()
				.header("###############################\n######## EASYFIREWORK #########\n### BY PLUGINAUTHOR@YouTube ###\n###############################\n###### EXPLANATION ABOUT ######\n----- EVERY CONFIGURATION -----\n### YOU CAN FIND ON GITHUB ####\n########## SPIGOTMC ###########\n###############################\n\nConfig version: "
						+ plugin.getDescription().getVersion() + "\n");
		c.addDefault(pf, "&8[&aFirework&8] ");
		c.addDefault(ce, true);
		c.addDefault(dt, 10);
		c.addDefault(ti, 20);
		c.addDefault(as, true);
		c.addDefault(aste, true);
		c.addDefault(astt, "1m");
		c.addDefault(astst, true);
		c.addDefault(astas, true);
		c.addDefault(astrt, true);
		c.addDefault(upd, true);
		c.addDefault(rte, true);
		c.addDefault(df, "british");
		c.addDefault(rtdate, "01-01-2017 00:00");
		c.addDefault(rtmes, "&6Easy Firework wish you a happy new year!");
		c.addDefault(rtps, true);
		c.addDefault(rts, "ENTITY_PLAYER_LEVELUP");
		c.addDefault(guidi, true);
		c.addDefault(jfe, true);
		c.addDefault(jfr, true);
		c.addDefault(jft, "BURST");
		c.addDefault(jfc, "BLUE");
		c.addDefault(jfp, 0.75);
		c.addDefault(gdl, 2);
		c.addDefault(gdis, "STICK");
		c.addDefault(ate, true);
		c.addDefault(att, 18000);
		c.addDefault(attos, false);
		Utils.addWorlds();
		// Without copyDefaults the defaults would only act as fallbacks on read, and saveConfig
		// would not write them into the file.
		c.options().copyDefaults(true);
		Main.getPluginInstance().saveConfig();
	}

	/**
	 * Performs the same checks as loadConfig but reports to the command sender. On reload it also
	 * restarts real-time scheduling when nothing is running.
	 */
	public static void reloadConfig(CommandSender s) {
		try {
			if (!plugin.getDataFolder().exists()) {
				plugin.getDataFolder().mkdirs();
			}
			File file = new File(plugin.getDataFolder(), "config.yml");
			if (!file.exists()) {
				Utils.sM(s, "§cCould not found the configuration file! §eCreate it...");
				setConfig();
			} else {
				Utils.sM(s, "§eFound the configuration file! §aReload it...");
				plugin.reloadConfig();
				loadColourEnabled();
				// Both task lists hold 1 while their scheduler runs. realTime is started only when
				// neither the firework task nor the real-time task is active, so a reload cannot
				// start a second one.
				if(!Utils.task.contains(1)&&!RealTimeManager.task.contains(1)) {
					RealTimeManager.realTime();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Copies the ConsoleColours boolean into the shared Utils.colour flag.
	 */
	public static void loadColourEnabled() {
		if(plugin.getConfig().getBoolean(ce)==true) {
			Utils.colour = true;
		}
		else {
			Utils.colour = false;
		}
	}
}
