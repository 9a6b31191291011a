/*
 * Spawns the firework that greets a joining player at a given location. With the random option on,
 * it hands off to Utils.shootFirework. Otherwise it builds one effect from the join type and
 * colour options and applies the join power. A bad or missing option ends in a single console
 * message instead of an exception.
 */
package de.selsarel.easyfirework.join;

import de.selsarel.easyfirework.config.ConfigurationManager;
import de.selsarel.easyfirework.main.Main;
import de.selsarel.easyfirework.utils.Utils;

import java.util.Random;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.FireworkEffect.Type;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class JoinUtils {

	private static Main plugin = Main.getPluginInstance();

	/**
	 * A random firework with Join.Firework.Random, else one of the configured type, colour and power.
	 */
	public static void shootJoinFirework(Random r, Location loc) {
		if (plugin.getConfig().getBoolean(ConfigurationManager.jfr)) {
			Utils.shootFirework(r, loc);
			return;
		}
		try {
			// The effect is built before the entity spawns, so an unknown type (valueOf throws) or
			// a colour name that is no Color field (getField throws) leaves no bare firework in
			// the world.
			FireworkEffect effect = FireworkEffect.builder().with(Type.valueOf(plugin.getConfig().getString(ConfigurationManager.jft)))
					.withColor((Color) Color.class.getField(plugin.getConfig().getString(ConfigurationManager.jfc)).get(null)).build();
			Firework fw = (Firework) loc.getWorld().spawnEntity(loc, EntityType.FIREWORK);
			FireworkMeta fm = fw.getFireworkMeta();
			fm.addEffect(effect);
			// Power is read as a double and truncated, so the default 0.75 becomes power 0 and 2
			// stays 2.
			fm.setPower((int) plugin.getConfig().getDouble(ConfigurationManager.jfp));
			fw.setFireworkMeta(fm);
		} catch (Exception e) {
			Utils.ConsoleMsg("§cWrong join firework options! §eOption: §aJoin§8/§aFirework");
		}
	}
}
