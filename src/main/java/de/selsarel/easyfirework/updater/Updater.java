/*
 * Checks once for a newer release. It reads the first line served for the resource id and compares
 * it with the running plugin's version, then reports the result on the console. The request blocks
 * the calling thread, and it is skipped when the update option is off.
 */
package de.selsarel.easyfirework.updater;

import de.selsarel.easyfirework.config.ConfigurationManager;
import de.selsarel.easyfirework.main.Main;
import de.selsarel.easyfirework.utils.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class Updater {

	private static Main plugin = Main.getPluginInstance();

	/**
	 * Asks SpigotMC for the newest version of the resource; the system property
	 * easyfirework.updater replaces the address's base.
	 */
	public static void checkVersion(String id) {
		if (!plugin.getConfig().getBoolean(ConfigurationManager.upd)) return;
		try {
			URLConnection c = new URL(System.getProperty("easyfirework.updater", "https://api.spigotmc.org") + "/legacy/update.php?resource=" + id).openConnection();
			// Both the connect and the read step give up after 5000 ms, so an unreachable host
			// cannot hold the caller longer than that per step.
			c.setConnectTimeout(5000);
			c.setReadTimeout(5000);
			String version;
			try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"))) {
				// Only the first line counts. An empty body makes readLine return null, and that
				// ends in the failure message below.
				version = in.readLine().trim();
			}
			// Plain string equality: any other answer, older or newer, such as "9.9", is reported
			// as a new version.
			if (version.equals(plugin.getDescription().getVersion())) {
				Utils.ConsoleMsg("§aYou are using the newest version!");
			} else {
				Utils.ConsoleMsg("§eA new version is out: §a" + version + " §ehttps://www.spigotmc.org/resources/" + id + "/");
			}
		} catch (Exception e) {
			Utils.ConsoleMsg("§cCould not check for updates!");
		}
	}
}
