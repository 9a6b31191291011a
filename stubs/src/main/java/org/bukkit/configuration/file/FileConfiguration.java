// Stand-in for the Bukkit API (stubs/): the members the plugin calls, under their real signatures.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.MemoryConfiguration;

public abstract class FileConfiguration extends MemoryConfiguration {

	public FileConfiguration() {
	}

	public abstract String saveToString();

	/**
	 * Writes the configuration, creating missing parent folders.
	 */
	public void save(File file) throws IOException {
		if (file.getAbsoluteFile().getParentFile() != null) {
			file.getAbsoluteFile().getParentFile().mkdirs();
		}
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public FileConfigurationOptions options() {
		if (options == null) {
			options = new FileConfigurationOptions(this);
		}
		return (FileConfigurationOptions) options;
	}
}
