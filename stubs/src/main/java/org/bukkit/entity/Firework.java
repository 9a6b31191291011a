// Stand-in for the Bukkit API (stubs/): the members the plugin calls, under their real signatures.
package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;

public interface Firework extends Entity {

	FireworkMeta getFireworkMeta();

	void setFireworkMeta(FireworkMeta meta);
}
