// Stand-in for a Minecraft server running Bukkit (stubs/): loads the plugin jars in ./plugins as
// Bukkit does and lets a person play the server's part from standard input. Not a game server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.PluginCommandYamlParser;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.PluginMessageListener;
import org.bukkit.plugin.messaging.PluginMessageListenerRegistration;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server {

	final PrintStream out;
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
	private final Map<String, Command> commands = new LinkedHashMap<String, Command>();
	private final List<Plugin> plugins = new ArrayList<Plugin>();
	private final Scheduler scheduler = new Scheduler();
	private final Events events = new Events();
	private final Channels messenger = new Channels();
	private final ConsoleCommandSender console = new Console();

	public StandInServer(PrintStream out) {
		this.out = out;
		for (String name : Arrays.asList("world", "world_nether", "world_the_end")) {
			worlds.put(name, new StandInWorld(name));
		}
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		StandInServer server = new StandInServer(out);
		server.start(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null && server.handle(line.trim())) {
		}
		server.stop();
	}

	/**
	 * Loads every jar in the folder, registers its commands and enables it.
	 */
	void start(File folder) {
		Bukkit.setServer(this);
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars == null) {
			jars = new File[0];
		}
		Arrays.sort(jars);
		// Each jar is enabled as soon as it is loaded, in file-name order. Bukkit instead loads
		// all plugins first, calls onLoad on each and orders them by their dependencies, and only
		// then enables them.
		for (File jar : jars) {
			try {
				Plugin plugin = new JavaPluginLoader(this).loadPlugin(jar);
				for (Command command : PluginCommandYamlParser.parse(plugin)) {
					commands.put(command.getName().toLowerCase(), command);
					for (String alias : command.getAliases()) {
						commands.put(alias.toLowerCase(), command);
					}
				}
				plugins.add(plugin);
				out.println("[server] enabling " + plugin.getDescription().getName() + " " + plugin.getDescription().getVersion());
				plugin.onEnable();
			} catch (Throwable e) {
				out.println("[server] could not load " + jar + ": " + e);
			}
		}
	}

	void stop() {
		// Plugins are disabled in the order they were enabled. Bukkit's plugin manager disables
		// them in reverse order.
		for (Plugin plugin : plugins) {
			out.println("[server] disabling " + plugin.getDescription().getName());
			plugin.onDisable();
		}
	}

	/**
	 * Carries out one line of input; false for "stop".
	 */
	boolean handle(String line) {
		String[] words = line.split(" +");
		String word = words[0].toLowerCase();
		if (line.isEmpty()) {
			return true;
		} else if (word.equals("stop")) {
			return false;
		} else if (word.equals("tick") && words.length == 2) {
			for (int i = Integer.parseInt(words[1]); i > 0; i--) {
				scheduler.tick();
			}
		} else if (word.equals("join") && words.length == 2) {
			StandInPlayer player = new StandInPlayer(this, words[1], new Location(worlds.get("world"), 0, 64, 0));
			players.put(words[1], player);
			events.callEvent(new PlayerJoinEvent(player));
		} else if (word.equals("proxy") && words.length == 2) {
			if (players.isEmpty()) {
				out.println("[server] a plugin message needs an online player");
			} else {
				messenger.dispatchIncomingMessage(players.values().iterator().next(), "BungeeCord", StandInPlayer.forwarded(words[1]));
			}
		} else if (Arrays.asList("op", "tp", "as", "use", "click").contains(word) && words.length > 1) {
			StandInPlayer player = players.get(words[1]);
			if (player == null) {
				out.println("[server] no player " + words[1] + " is online");
			} else if (word.equals("op")) {
				player.op = true;
			} else if (word.equals("tp") && words.length >= 5) {
				World world = words.length > 5 ? worlds.get(words[5]) : player.location.getWorld();
				player.location = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			} else if (word.equals("as") && words.length > 2) {
				dispatch(player, line.split(" +", 3)[2]);
			} else if (word.equals("use") && words.length == 3) {
				ItemStack item = player.getInventory().getItem(Integer.parseInt(words[2]));
				events.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item));
			} else if (word.equals("click") && words.length == 3 && player.view != null) {
				events.callEvent(new InventoryClickEvent(player.view, Integer.parseInt(words[2])));
			} else {
				out.println("[server] cannot do: " + line);
			}
		} else {
			dispatch(console, line);
		}
		return true;
	}

	/**
	 * Runs a command line, found by its name or alias ignoring case, for the sender.
	 */
	void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (Throwable e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			out.println("[server] " + e);
		}
	}

	static String name(ItemStack item) {
		String name = item.getItemMeta().getDisplayName();
		return name == null ? item.getType().name() : name;
	}

	static String names(List<Color> colors) {
		List<String> names = new ArrayList<String>();
		for (Color color : colors) {
			String name = String.format("#%06X", color.asRGB());
			for (Field field : Color.class.getFields()) {
				try {
					if (color.equals(field.get(null))) {
						name = field.getName();
					}
				} catch (IllegalAccessException e) {
					// every field of Color is public
				}
			}
			names.add(name);
		}
		return names.toString();
	}

	@Override
	public PluginManager getPluginManager() {
		return events;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public Messenger getMessenger() {
		return messenger;
	}

	@Override
	public World getWorld(String name) {
		return worlds.get(name);
	}

	@Override
	public List<World> getWorlds() {
		return new ArrayList<World>(worlds.values());
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<Player>(players.values());
	}

	@Override
	public int broadcastMessage(String message) {
		out.println("[broadcast] " + message);
		return players.size();
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// The holder is dropped, so unlike in Bukkit the inventory cannot report its owner. With
		// no owning player, setItem prints nothing for it.
		return new Inv(size, title, null);
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		Command command = commands.get(name.toLowerCase());
		return command instanceof PluginCommand ? (PluginCommand) command : null;
	}

	private class Console implements ConsoleCommandSender {
		@Override
		public void sendMessage(String message) {
			out.println("[console] " + message);
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	}

	/**
	 * Tasks run as ticks pass, in the order of their ids.
	 */
	private class Scheduler implements BukkitScheduler {
		private final Map<Integer, long[]> times = new TreeMap<Integer, long[]>();
		private final Map<Integer, Runnable> tasks = new TreeMap<Integer, Runnable>();
		private long now;
		private int nextId = 1;

		@Override
		public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
			return scheduleSyncRepeatingTask(plugin, task, delay, -1);
		}

		@Override
		public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
			tasks.put(nextId, task);
			times.put(nextId, new long[] { now + Math.max(1, delay), period == -1 ? -1 : Math.max(1, period) });
			return nextId++;
		}

		@Override
		public void cancelTask(int taskId) {
			tasks.remove(taskId);
			times.remove(taskId);
		}

		void tick() {
			now++;
			for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
				long[] time = times.get(id);
				if (time == null || time[0] > now) {
					continue;
				}
				Runnable task = tasks.get(id);
				if (time[1] > 0) {
					time[0] = now + time[1];
				} else {
					cancelTask(id);
				}
				try {
					task.run();
				} catch (Throwable e) {
					out.println("[server] task " + id + " failed: " + e);
				}
			}
		}
	}

	/**
	 * Hands an event to the registered @EventHandler methods in priority order.
	 */
	private class Events implements PluginManager {
		private final List<Object[]> handlers = new ArrayList<Object[]>();

		@Override
		public void registerEvents(Listener listener, Plugin plugin) {
			// Only public methods, inherited ones included, are found here, and the plugin
			// argument is ignored. Bukkit also picks up the listener class's own non-public
			// handlers, and it refuses registration for a plugin that is not enabled.
			for (Method method : listener.getClass().getMethods()) {
				EventHandler handler = method.getAnnotation(EventHandler.class);
				if (handler != null && method.getParameterTypes().length == 1) {
					handlers.add(new Object[] { handler, listener, method });
				}
			}
			handlers.sort(Comparator.comparing(h -> ((EventHandler) h[0]).priority()));
		}

		@Override
		public void callEvent(Event event) {
			for (Object[] h : handlers) {
				Method method = (Method) h[2];
				if (!method.getParameterTypes()[0].isInstance(event)
						|| ((EventHandler) h[0]).ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
					continue;
				}
				try {
					method.invoke(h[1], event);
				} catch (InvocationTargetException e) {
					out.println("[server] " + method + " failed: " + e.getCause());
				} catch (IllegalAccessException e) {
					out.println("[server] " + method + " is not accessible");
				}
			}
		}
	}

	private class Channels implements Messenger {
		private final List<String> outgoing = new ArrayList<String>();
		private final List<PluginMessageListenerRegistration> incoming = new ArrayList<PluginMessageListenerRegistration>();

		@Override
		public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
			// The plugin is ignored here, and the channel name is neither checked nor
			// deduplicated. Bukkit's messenger validates the name and keeps outgoing channels per
			// plugin; here any plugin counts as registered once one plugin has registered the
			// channel.
			outgoing.add(channel);
		}

		@Override
		public PluginMessageListenerRegistration registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
			PluginMessageListenerRegistration registration = new PluginMessageListenerRegistration(this, plugin, channel, listener);
			incoming.add(registration);
			return registration;
		}

		@Override
		public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
			return outgoing.contains(channel);
		}

		@Override
		public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
			// A listener that throws ends the loop and the error reaches the caller. Bukkit's
			// messenger catches and logs such an error and goes on to the remaining listeners.
			for (PluginMessageListenerRegistration registration : incoming) {
				if (registration.getChannel().equals(channel)) {
					registration.getListener().onPluginMessageReceived(channel, source, message);
				}
			}
		}
	}

	private class StandInWorld implements World {
		private final String name;

		StandInWorld(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void setTime(long time) {
			out.println("time in " + name + " set to " + time);
		}

		@Override
		public Entity spawnEntity(Location loc, EntityType type) {
			// Whatever type is asked for, the entity is a firework, unlike Bukkit, which spawns
			// the given type.
			return new Rocket(new Location(this, loc.getX(), loc.getY(), loc.getZ()));
		}
	}

	/**
	 * A firework entity: prints its effects once its meta is set.
	 */
	private class Rocket implements Firework {
		private final Location location;

		Rocket(Location location) {
			this.location = location;
		}

		@Override
		public Location getLocation() {
			return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
		}

		@Override
		public FireworkMeta getFireworkMeta() {
			// A fresh, empty meta is returned each time, so effects set earlier are not seen.
			// Bukkit returns the rocket's current meta.
			return (FireworkMeta) new ItemStack(Material.FIREWORK, 1).getItemMeta();
		}

		@Override
		public void setFireworkMeta(FireworkMeta meta) {
			// The meta is only printed, not stored.
			StringBuilder line = new StringBuilder("firework in " + location.getWorld().getName() + " at " + location.getX() + " "
					+ location.getY() + " " + location.getZ() + ":");
			for (FireworkEffect effect : meta.getEffects()) {
				line.append(' ').append(effect.getType()).append(" colours ").append(names(effect.getColors())).append(" fade ")
						.append(names(effect.getFadeColors())).append(" flicker=").append(effect.hasFlicker()).append(" trail=")
						.append(effect.hasTrail());
			}
			out.println(line.append(" power=").append(meta.getPower()));
		}
	}

	/**
	 * An inventory; a player's prints each item put in it.
	 */
	class Inv implements PlayerInventory {
		final ItemStack[] items;
		final String title;
		private final StandInPlayer owner;

		Inv(int size, String title, StandInPlayer owner) {
			this.items = new ItemStack[size];
			this.title = title;
			this.owner = owner;
		}

		@Override
		public String getName() {
			return title;
		}

		@Override
		public ItemStack getItem(int index) {
			return index >= 0 && index < items.length ? items[index] : null;
		}

		@Override
		public void setItem(int index, ItemStack item) {
			items[index] = item;
			if (owner != null && item != null) {
				out.println("[" + owner.getName() + "] slot " + index + " = " + name(item) + " (" + item.getType() + " x" + item.getAmount() + ")");
			}
		}
	}
}
