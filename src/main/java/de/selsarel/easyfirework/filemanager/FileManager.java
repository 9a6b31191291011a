/*
 * Keeps firework spawn positions in a YAML file under numeric ids, and loads it once into the
 * shared static fc. Each entry holds an active flag, a world name and block coordinates, plus
 * type, colours, power, flicker and trail when set with full options. Every mutating method
 * changes fc in memory and then calls saveFc, which rewrites the whole file. resetFile cancels the
 * running Utils tasks before wiping all entries.
 */
package de.selsarel.easyfirework.filemanager;

import de.selsarel.easyfirework.utils.Utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {

	/**
	 * The relative path resolves against the server's working directory, not the plugin's data
	 * folder.
	 */
	public static File f = new File("plugins/EasyFirework/Data", "Locations.yml");
	public static FileConfiguration fc = YamlConfiguration.loadConfiguration(f);

	public static void addLocation(Location loc, CommandSender s, String[] args) {
		// The next id equals the number of stored top-level keys: with ids 0 to 4 saved, the new
		// entry gets 5.
		int id = fc.getKeys(false).size();
		// A bare "set" stores only the position. Seven arguments also store the firework options,
		// and any other count prints the usage line.
		if(args.length==1) {	
		fc.set(id + ".active", true);
		fc.set(id + ".world", loc.getWorld().getName());
		fc.set(id + ".x", loc.getBlockX());
		fc.set(id + ".y", loc.getBlockY());
		fc.set(id + ".z", loc.getBlockZ());
		}
		else {
			if(args.length!=7) {
				Utils.sM(s, "§aUse §8/§eEf §aset §8<§eType§8> <§eColor§8> <§eFadecolor§8> <§ePower§8> <§eFlicker§8> <§eTrail§8>");
				return;
			}
			else {
				// Type and colours are rejected only when numeric. Any other word is accepted as
				// typed and upper-cased when stored.
				if(Utils.isNumeric(args[1])) {
					Utils.sM(s, "§cWrong type option!");
					return;
				}
				else if(Utils.isNumeric(args[2])||Utils.isNumeric(args[3])) {
					Utils.sM(s, "§cWrong color options!");
					return;
				}
				else if(!Utils.isNumeric(args[4])) {
					Utils.sM(s, "§cWrong options! Power must be a value!");
					return;
				}
				else if(!args[5].equalsIgnoreCase("true")&&!args[5].equalsIgnoreCase("false")) {
					Utils.sM(s, "§cWrong option! Flicker must be a boolean!");
					return;
				}
				else if(!args[6].equalsIgnoreCase("true")&&!args[6].equalsIgnoreCase("false")) {
					Utils.sM(s, "§cWrong option! Trail must be a boolean!");
					return;
				}
				fc.set(id + ".active", true);
				fc.set(id + ".world", loc.getWorld().getName());
				fc.set(id + ".x", loc.getBlockX());
				fc.set(id + ".y", loc.getBlockY());
				fc.set(id + ".z", loc.getBlockZ());
				fc.set(id+".type", args[1].toUpperCase());
				fc.set(id+".color", args[2].toUpperCase());
				fc.set(id+".fadecolor", args[3].toUpperCase());
				fc.set(id+".power", Integer.parseInt(args[4]));
				fc.set(id+".flicker", Boolean.parseBoolean(args[5].toLowerCase()));
				fc.set(id+".trail", Boolean.parseBoolean(args[6].toLowerCase()));
			}
		}
		s.sendMessage("§aYou sucessfully set a position! §8[§e" + id + "§8]");
		// Id 9 is the tenth saved location.
		if (id == 9) {
			Utils.sM(s, "§eShould we start the scheduler? We already have 10! Or add some more!");
		}
		saveFc();
	}

	/**
	 * The id string is written as given, without checking that an entry with that id exists.
	 */
	public static void deactivateLocation(String st, CommandSender s) {
		fc.set(st + ".active", false);
		saveFc();
		Utils.sM(s, "§cYou deactivated §8[§7" + st + "§8]§c!");
	}

	public static void activateLocation(String st, CommandSender s) {
		fc.set(st + ".active", true);
		saveFc();
		Utils.sM(s, "§eYou activated §8[§7" + st + "§8]§e!");
	}

	/**
	 * Coordinates are stored as block integers, so the returned Location sits on the block corner.
	 */
	public static Location getLocation(int id) {
		World w = Bukkit.getWorld(fc.getString(id + ".world"));
		return new Location(w, fc.getInt(id + ".x"), fc.getInt(id + ".y"), fc.getInt(id + ".z"));

	}

	public static String getWorld(int id) {
		return fc.getString(id + ".world");
	}
	public static void resetFile(CommandSender s) {
		if (f.exists()) {
			// Running tasks are cancelled first, so no scheduled firework reads locations while
			// they are being removed.
			if(Utils.task.contains(1)) {
				Utils.sM(s, "§eStop all fireworks!");
				Bukkit.getScheduler().cancelTask(Utils.idu);
				Utils.task.clear();
				if(Utils.astop.contains(1)){
					Bukkit.getScheduler().cancelTask(Utils.ast);
					Utils.astop.clear();
				}
			}
			Utils.sM(s, "§6Delete all locations...");
			// Clearing fc as well as deleting the file means the next addLocation counts zero keys
			// and starts again at id 0.
			for (String key : fc.getKeys(false)) {
				fc.set(key, null);
			}
			saveFc();
			f.delete();
			Utils.sM(s,"§cRemoved all firework spawners!");
		} else {
			Utils.sM(s, "§cCould not find any spawners! §aUse §8/§7EasyFirework §eset");
		}
	}

	/**
	 * Writes the entire in-memory fc to f, replacing the file's previous contents.
	 */
	public static void saveFc() {
		try {
			fc.save(f);
		} catch (IOException e) {
		}
	}
}
