/*
 * Holds the shared state of the firework show, plus the message helpers that prefix every line
 * with the configured prefix. startFirework and the delayed autoStart both go through begin. begin
 * sets world time, marks task, may schedule autoStop, and starts the repeating launchFirework
 * task, whose id is kept in idu for cancelling. Each run reads the saved points from
 * FileManager.fc. shootPoint launches one point, using saved options or else random ones, and
 * every launch ends in spawn. stopFirework hands the actual stop to Receiver.stopFirework.
 */
package de.selsarel.easyfirework.utils;

import de.selsarel.easyfirework.bungeecord.Receiver;
import de.selsarel.easyfirework.config.ConfigurationManager;
import de.selsarel.easyfirework.filemanager.FileManager;
import de.selsarel.easyfirework.main.Main;

import java.util.ArrayList;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.FireworkEffect.Type;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * The firework show and the messages. A 1 in task marks the show running, a 1 in astop a pending
 * auto-stop.
 */
public class Utils {

	private static Main plugin = Main.getPluginInstance();

	/**
	 * Used only as a flag: the show counts as running while the list contains a 1, and clear()
	 * resets it.
	 */
	public static ArrayList<Integer> task = new ArrayList<Integer>();
	public static ArrayList<Integer> astop = new ArrayList<Integer>();
	/**
	 * Scheduler id of the repeating launch task; cancelTask needs it to end the show.
	 */
	public static int idu;
	public static int ast;
	/**
	 * When false, ConsoleMsg strips colour codes before printing.
	 */
	public static boolean colour = true;
	public static String noPerm = "§cYou don't have the permission to do that!";

	/**
	 * The prefix is read from the config on every call, so a reloaded prefix applies to the next
	 * message.
	 */
	public static void sM(CommandSender s, String msg) {
		s.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString(ConfigurationManager.pf)) + msg);
	}

	public static void ConsoleMsg(String msg) {
		String m = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString(ConfigurationManager.pf)) + msg;
		Bukkit.getConsoleSender().sendMessage(colour ? m : ChatColor.stripColor(m));
	}

	/**
	 * The code and the number are joined with a dash, so ("A", 2) prints A-2.
	 */
	public static void reportError(String code, int i) {
		ConsoleMsg("§cAn error occurred! §eError code: §a" + code + "-" + i);
	}

	/**
	 * Accepts whatever Integer.parseInt accepts, including "-3". It rejects "1.5", an empty
	 * string, null and values beyond the int range.
	 */
	public static boolean isNumeric(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * addDefault only supplies a fallback value, so a world already set in the file keeps its own
	 * setting.
	 */
	public static void addWorlds() {
		for (World w : Bukkit.getWorlds()) {
			plugin.getConfig().addDefault(ConfigurationManager.sectw + "." + w.getName(), true);
		}
	}

	/**
	 * nextInt(0x1000000) covers every 24-bit RGB value from 0 to 0xFFFFFF, and nextInt(3) + 1
	 * gives a power of 1, 2 or 3.
	 */
	public static void shootFirework(Random r, Location loc) {
		Type[] types = Type.values();
		spawn(loc, FireworkEffect.builder().with(types[r.nextInt(types.length)]).withColor(Color.fromRGB(r.nextInt(0x1000000)))
				.withFade(Color.fromRGB(r.nextInt(0x1000000))).flicker(r.nextBoolean()).trail(r.nextBoolean()).build(), r.nextInt(3) + 1);
	}

	/**
	 * One firework at a saved point, with its saved options or else a random one.
	 */
	private static void shootPoint(Random r, int id) throws Exception {
		Location loc = FileManager.getLocation(id);
		// A saved type decides everything: points saved without options have no type key and get a
		// random firework. A point with a type needs its colours too, since a missing colour name
		// makes toColor throw.
		if (FileManager.fc.getString(id + ".type") == null) {
			shootFirework(r, loc);
			return;
		}
		spawn(loc, FireworkEffect.builder().with(Type.valueOf(FileManager.fc.getString(id + ".type")))
				.withColor(toColor(FileManager.fc.getString(id + ".color"))).withFade(toColor(FileManager.fc.getString(id + ".fadecolor")))
				.flicker(FileManager.fc.getBoolean(id + ".flicker")).trail(FileManager.fc.getBoolean(id + ".trail")).build(),
				FileManager.fc.getInt(id + ".power"));
	}

	/**
	 * Looks up a public static field of Color by its exact name. "RED" works, but "red" or "PINK"
	 * (Color has no such field) throws, and callers turn that into a failed launch.
	 */
	private static Color toColor(String name) throws Exception {
		return (Color) Color.class.getField(name).get(null);
	}

	/**
	 * The meta is fetched, edited and written back; the effect and power only take effect through
	 * setFireworkMeta.
	 */
	private static void spawn(Location loc, FireworkEffect effect, int power) {
		Firework fw = (Firework) loc.getWorld().spawnEntity(loc, EntityType.FIREWORK);
		FireworkMeta fm = fw.getFireworkMeta();
		fm.addEffect(effect);
		fm.setPower(power);
		fw.setFireworkMeta(fm);
	}

	/**
	 * Every TimeInterval ticks one firework at each active point. A point that fails, such as one
	 * in a world that is not loaded, is passed over.
	 */
	public static void launchFirework() {
		// Delay 0 fires the first volley at once, then every TimeInterval ticks. With 20, a run of
		// 41 ticks gives volleys at 0, 20 and 40.
		idu = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			@Override
			public void run() {
				Random r = new Random();
				// Each top-level key is a point id. A key that is not a number, or a point that
				// fails to launch, throws inside the try and is skipped, so the other points still
				// fire.
				for (String key : FileManager.fc.getKeys(false)) {
					try {
						if (FileManager.fc.getBoolean(key + ".active")) {
							shootPoint(r, Integer.parseInt(key));
						}
					} catch (Exception e) {}
				}
			}
		}, 0, plugin.getConfig().getInt(ConfigurationManager.ti));
	}

	/**
	 * General.AutoStop.Minutes in ticks: "30s" is 30 seconds, "1m" or "1" one minute.
	 */
	public static int getAutoStopDelay() {
		String t = plugin.getConfig().getString(ConfigurationManager.astt);
		// Every m and s is removed before parsing; anything still not a number throws
		// NumberFormatException to the caller.
		int n = Integer.parseInt(t.replace("m", "").replace("s", ""));
		// "3s" gives 3 * 20 = 60 ticks, while "1m" or "1" gives 1 * 20 * 60 = 1200.
		return t.endsWith("s") ? n * 20 : n * 20 * 60;
	}

	public static void autoStop() {
		// The astop check keeps at most one auto-stop pending at a time.
		if (!plugin.getConfig().getBoolean(ConfigurationManager.aste) || astop.contains(1)) return;
		int delay = getAutoStopDelay();
		// A zero or negative time schedules no stop, so the show runs until stopped by hand.
		if (delay <= 0) return;
		astop.add(1);
		ast = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			@Override
			public void run() {
				// The show may already have been stopped another way; the repeating task is only
				// cancelled while task still marks it running.
				if (task.contains(1)) {
					Bukkit.getScheduler().cancelTask(idu);
					task.clear();
				}
				// Clearing the mark lets a later start schedule a fresh auto-stop.
				astop.clear();
			}
		}, delay);
	}

	private static boolean noPoints() {
		// There are no points when the data holds no keys or when the points file does not exist.
		return FileManager.fc.getKeys(false).size() <= 0 || !FileManager.f.exists();
	}

	/**
	 * With AutoTime.Enabled, sets AutoTime.Ticks in each world enabled under AutoTime.Worlds.
	 */
	private static void setTime() {
		ConfigurationSection worlds = plugin.getConfig().getConfigurationSection(ConfigurationManager.sectw);
		if (!plugin.getConfig().getBoolean(ConfigurationManager.ate) || worlds == null) return;
		for (String world : worlds.getKeys(false)) {
			// Worlds switched off, or named but not loaded, such as a "missing" entry, are passed
			// over.
			if (worlds.getBoolean(world) && Bukkit.getWorld(world) != null) {
				Bukkit.getWorld(world).setTime(plugin.getConfig().getInt(ConfigurationManager.att));
			}
		}
	}

	/**
	 * Sets the time, marks the show running, schedules the auto-stop when the given option is on,
	 * and launches.
	 */
	private static void begin(String autoStopOption) {
		// Time is set before launching, so the first volley, which fires at once, already sees the
		// new time.
		setTime();
		task.add(1);
		// startFirework and autoStart each pass their own option key, so auto-stop can be switched
		// on separately for each way of starting.
		if (plugin.getConfig().getBoolean(autoStopOption)) autoStop();
		launchFirework();
	}

	public static void startFirework(CommandSender s) {
		// The missing-points check comes first, so an empty setup is reported as such even while a
		// show runs.
		if (noPoints()) {
			sM(s, "§cCould not find any firework spawners! §aUse §8/§7EasyFirework §eset");
		} else if (task.contains(1)) {
			sM(s, "§cThe firework is already running! §eUse §8/§7EasyFirework §estop");
		} else {
			begin(ConfigurationManager.astst);
			sM(s, "§aStarted the firework!");
		}
	}

	public static void stopFirework(CommandSender s) {
		if (!task.contains(1)) {
			sM(s, "§cThe firework is not running!");
			return;
		}
		Receiver.stopFirework();
		sM(s, "§cStopped the firework!");
	}

	public static void autoStart() {
		if (!plugin.getConfig().getBoolean(ConfigurationManager.as)) return;
		// DelayStart is in seconds; 20L times it gives ticks, so a value of 1 starts after 20
		// ticks.
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			@Override
			public void run() {
				// Checked again at run time, because points may be removed or the show started by
				// hand during the delay.
				if (noPoints() || task.contains(1)) return;
				begin(ConfigurationManager.astas);
				ConsoleMsg("§7Started the firework automatically! §eOption: §aGeneral§8/§aAutoStart");
			}
		}, 20L * plugin.getConfig().getInt(ConfigurationManager.dt));
	}

	public static void simpleLaunch(CommandSender s, String[] args) {
		// Expects args to hold at least two entries; args[1] is the point id.
		if (!isNumeric(args[1])) {
			sM(s, "§cThe point must be a number! §aUse §8/§7EasyFirework §estart §8<§aNumber§8>");
		} else if (FileManager.fc.getString(args[1] + ".active") == null) {
			sM(s, "§cCould not find this point!");
		} else if (!FileManager.fc.getBoolean(args[1] + ".active")) {
			sM(s, "§cThis point is deactivated! §eUse §8/§7EasyFirework §eactivate §8<§aNumber§8>");
		} else {
			// The time is set only when this option is on, and only before this single launch.
			if (plugin.getConfig().getBoolean(ConfigurationManager.attos)) setTime();
			try {
				shootPoint(new Random(), Integer.parseInt(args[1]));
				sM(s, "§aLaunched a firework at §8[§e" + args[1] + "§8]§a!");
			} catch (Exception e) {
				sM(s, "§cCould not launch a firework at §8[§e" + args[1] + "§8]§c! Check its world and options.");
			}
		}
	}

	public static void showInfo(CommandSender s) {
		// Points whose active key is missing or false are not counted as active.
		int active = 0;
		for (String key : FileManager.fc.getKeys(false)) {
			if (FileManager.fc.getBoolean(key + ".active")) active++;
		}
		sM(s, "§eEasyFirework §7version §a" + plugin.getDescription().getVersion());
		sM(s, "§7Points: §a" + FileManager.fc.getKeys(false).size() + " §7Active: §a" + active);
		sM(s, "§7Firework running: " + (task.contains(1) ? "§ayes" : "§cno"));
	}
}
