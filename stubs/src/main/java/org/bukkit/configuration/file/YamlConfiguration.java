// Stand-in for the Bukkit API (stubs/): the members the plugin calls, under their real signatures.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A configuration read from and written to YAML (SnakeYAML). The header is kept as leading "# " lines.
 */
public class YamlConfiguration extends FileConfiguration {

	@Override
	public String saveToString() {
		copyDefaultsIn();
		StringBuilder text = new StringBuilder();
		if (options().header() != null) {
			for (String line : options().header().split("\n")) {
				text.append("# ").append(line).append('\n');
			}
			text.append('\n');
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Map<String, Object> values = toMap();
		return values.isEmpty() ? text.toString() : text.append(new Yaml(dumper).dump(values)).toString();
	}

	public void loadFromString(String contents) {
		StringBuilder header = new StringBuilder();
		for (String line : contents.split("\n")) {
			if (!line.startsWith("#")) {
				break;
			}
			header.append(line.startsWith("# ") ? line.substring(2) : line.substring(1)).append('\n');
		}
		if (header.length() > 0) {
			options().header(header.toString());
		}
		Object values = new Yaml().load(contents);
		if (values instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) values).entrySet()) {
				set(String.valueOf(e.getKey()), e.getValue());
			}
		}
	}

	/**
	 * A missing or unreadable file gives an empty configuration.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} catch (IOException e) {
			// a missing file leaves the configuration empty
		} catch (RuntimeException e) {
			System.err.println("Cannot load " + file + ": " + e);
		}
		return config;
	}
}
