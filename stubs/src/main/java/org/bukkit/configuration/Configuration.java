// Stand-in for the Bukkit API (stubs/): the members the plugin calls, under their real signatures.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {

	void addDefault(String path, Object value);

	ConfigurationOptions options();
}
