package de.selsarel.easyfirework.bungeecord;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

/**
 * A message forwarded by BungeeCord starts with its subchannel, "easyfirework.true" or
 * "easyfirework.false" as Sender writes it.
 */
public class ChannelListeners implements PluginMessageListener {

	@Override
	public void onPluginMessageReceived(String channel, Player player, byte[] message) {
		if (!channel.equals("BungeeCord")) return;
		try {
			Receiver.activateFirework(new DataInputStream(new ByteArrayInputStream(message)).readUTF());
		} catch (IOException e) {}
	}
}
