// Stand-in for the Bukkit API (stubs/): the members the plugin calls, under their real signatures.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarFile;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {

	private final Server server;

	public JavaPluginLoader(Server instance) {
		this.server = instance;
	}

	/**
	 * Reads the jar's plugin.yml, loads its main class in a class loader of its own and gives it the
	 * data folder plugins/&lt;name&gt; beside the jar.
	 */
	public Plugin loadPlugin(File file) throws Exception {
		PluginDescriptionFile description;
		try (JarFile jar = new JarFile(file)) {
			description = new PluginDescriptionFile(jar.getInputStream(jar.getEntry("plugin.yml")));
		}
		ClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
		plugin.init(server, description, new File(file.getParentFile(), description.getName()));
		return plugin;
	}
}
