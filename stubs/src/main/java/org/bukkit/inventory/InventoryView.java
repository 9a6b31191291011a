// Stand-in for the Bukkit API (stubs/): the members the plugin calls, under their real signatures.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {

	public abstract Inventory getTopInventory();

	public abstract HumanEntity getPlayer();

	public void close() {
		getPlayer().closeInventory();
	}
}
