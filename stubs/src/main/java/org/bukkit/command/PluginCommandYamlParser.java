// Stand-in for the Bukkit API (stubs/): the members the plugin calls, under their real signatures.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class PluginCommandYamlParser {

	/**
	 * The commands of plugin.yml, with their aliases (a list or a single name) and usage line.
	 */
	public static List<Command> parse(Plugin plugin) {
		List<Command> commands = new ArrayList<Command>();
		for (Map.Entry<String, Map<String, Object>> e : plugin.getDescription().getCommands().entrySet()) {
			PluginCommand command = new PluginCommand(e.getKey(), plugin);
			Map<String, Object> options = e.getValue() == null ? Collections.<String, Object>emptyMap() : e.getValue();
			Object aliases = options.get("aliases");
			List<String> names = new ArrayList<String>();
			if (aliases instanceof List) {
				for (Object alias : (List<?>) aliases) {
					names.add(String.valueOf(alias));
				}
			} else if (aliases != null) {
				names.add(String.valueOf(aliases));
			}
			command.setAliases(names);
			if (options.get("usage") != null) {
				command.setUsage(String.valueOf(options.get("usage")));
			}
			commands.add(command);
		}
		return commands;
	}
}
