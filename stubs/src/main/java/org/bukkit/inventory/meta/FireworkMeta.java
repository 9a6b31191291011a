// Stand-in for the Bukkit API (stubs/): the members the plugin calls, under their real signatures.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.FireworkEffect;

public interface FireworkMeta extends ItemMeta {

	void addEffect(FireworkEffect effect);

	List<FireworkEffect> getEffects();

	int getPower();

	void setPower(int power);
}
