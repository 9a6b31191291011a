// Stand-in for the Bukkit API (stubs/): the members the plugin calls, under their real signatures.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

	Set<String> getKeys(boolean deep);

	void set(String path, Object value);

	String getString(String path);

	int getInt(String path);

	double getDouble(String path);

	boolean getBoolean(String path);

	ConfigurationSection getConfigurationSection(String path);
}
