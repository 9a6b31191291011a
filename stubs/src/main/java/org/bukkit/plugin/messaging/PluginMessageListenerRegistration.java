// Stand-in for the Bukkit API (stubs/): the members the plugin calls, under their real signatures.
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

public final class PluginMessageListenerRegistration {

	private final Plugin plugin;
	private final String channel;
	private final PluginMessageListener listener;

	public PluginMessageListenerRegistration(Messenger messenger, Plugin plugin, String channel, PluginMessageListener listener) {
		this.plugin = plugin;
		this.channel = channel;
		this.listener = listener;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public String getChannel() {
		return channel;
	}

	public PluginMessageListener getListener() {
		return listener;
	}
}
