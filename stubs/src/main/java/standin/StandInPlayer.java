// Stand-in for a player on a Minecraft server running Bukkit (stubs/): a name, a place, an inventory,
// the permission of an operator once opped; what is sent to the player is printed.
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

class StandInPlayer implements Player {

	private final StandInServer server;
	private final String name;
	private final StandInServer.Inv inventory;
	Location location;
	boolean op;
	InventoryView view;

	StandInPlayer(StandInServer server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
		this.inventory = server.new Inv(36, "container.inventory", this);
	}

	/**
	 * What the proxy delivers for a message forwarded from another server: the subchannel, then the
	 * length of the data and the data, here none.
	 */
	static byte[] forwarded(String subchannel) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(bytes)) {
			out.writeUTF(subchannel);
			out.writeShort(0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Location getLocation() {
		return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
	}

	@Override
	public void sendMessage(String message) {
		server.out.println("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public InventoryView openInventory(final Inventory inv) {
		closeInventory();
		StringBuilder line = new StringBuilder("[" + name + "] opens " + inv.getName() + ":");
		ItemStack[] items = ((StandInServer.Inv) inv).items;
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				line.append(' ').append(i).append('=').append(StandInServer.name(items[i]));
			}
		}
		server.out.println(line);
		view = new InventoryView() {
			@Override
			public Inventory getTopInventory() {
				return inv;
			}

			@Override
			public HumanEntity getPlayer() {
				return StandInPlayer.this;
			}
		};
		return view;
	}

	@Override
	public void closeInventory() {
		if (view != null) {
			server.out.println("[" + name + "] closes " + view.getTopInventory().getName());
			view = null;
		}
	}

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		server.out.println("[" + name + "] hears " + sound);
	}

	/**
	 * Prints the message's strings as far as it reads as strings, and the count of any bytes left.
	 */
	@Override
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		if (!server.getMessenger().isOutgoingChannelRegistered(source, channel)) {
			throw new IllegalArgumentException("Attempted to send a plugin message through an unregistered channel " + channel);
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
		StringBuilder line = new StringBuilder("[" + name + "] sends on " + channel + ":");
		try {
			while (in.available() > 0) {
				line.append(' ').append(in.readUTF());
			}
		} catch (IOException e) {
			line.append(" and bytes");
		}
		server.out.println(line);
	}
}
