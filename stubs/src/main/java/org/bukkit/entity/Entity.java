// Stand-in for the Bukkit API (stubs/): the members the plugin calls, under their real signatures.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {

	Location getLocation();
}
