// Stand-in for the Bukkit API (stubs/): the members the plugin calls, under their real signatures.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public interface Player extends HumanEntity, CommandSender {

	void playSound(Location location, Sound sound, float volume, float pitch);

	void sendPluginMessage(Plugin source, String channel, byte[] message);
}
