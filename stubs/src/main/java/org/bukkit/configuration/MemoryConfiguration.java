// Stand-in for the Bukkit API (stubs/): the members the plugin calls, under their real signatures.
package org.bukkit.configuration;

public class MemoryConfiguration extends MemorySection implements Configuration {

	protected MemoryConfiguration defaults;
	protected ConfigurationOptions options;

	public MemoryConfiguration() {
	}

	@Override
	public void addDefault(String path, Object value) {
		if (defaults == null) {
			defaults = new MemoryConfiguration();
		}
		defaults.set(path, value);
	}

	@Override
	public ConfigurationOptions options() {
		if (options == null) {
			options = new ConfigurationOptions(this);
		}
		return options;
	}

	/**
	 * With copyDefaults on, writes each default value that is not set into this configuration.
	 */
	protected void copyDefaultsIn() {
		if (!options().copyDefaults() || defaults == null) {
			return;
		}
		for (String path : defaults.getKeys(true)) {
			Object value = defaults.get(path);
			if (!(value instanceof MemorySection) && raw(path) == null) {
				set(path, value);
			}
		}
	}
}
