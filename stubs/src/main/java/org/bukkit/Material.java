// Stand-in for the Bukkit API (stubs/): the members the plugin calls, under their real signatures.
package org.bukkit;

public enum Material {
	COMMAND, IRON_PICKAXE, REDSTONE_BLOCK, COAL_BLOCK, NAME_TAG, WOOL, PAPER, STICK, FIREWORK
}
