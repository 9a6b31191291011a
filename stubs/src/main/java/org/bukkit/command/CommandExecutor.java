// Stand-in for the Bukkit API (stubs/): the members the plugin calls, under their real signatures.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
