// Stand-in for the Bukkit API (stubs/): the members the plugin calls, under their real signatures.
package org.bukkit;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public interface World {

	String getName();

	void setTime(long time);

	Entity spawnEntity(Location loc, EntityType type);
}
