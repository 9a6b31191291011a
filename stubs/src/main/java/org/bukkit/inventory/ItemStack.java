// Stand-in for the Bukkit API (stubs/): the members the plugin calls, under their real signatures.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final int amount;
	private Meta meta = new Meta(null);

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		// The damage argument is dropped; Bukkit keeps it as durability.
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	/**
	 * A copy: changes take effect only through setItemMeta.
	 */
	public ItemMeta getItemMeta() {
		// Any material gets this meta, which is also a FireworkMeta; Bukkit picks the meta type by
		// material.
		return new Meta(meta);
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = new Meta((Meta) itemMeta);
		// This is always true; Bukkit returns false for meta the material cannot take.
		return true;
	}

	private static final class Meta implements FireworkMeta {
		private String displayName;
		private List<String> lore;
		private final List<FireworkEffect> effects = new ArrayList<FireworkEffect>();
		private int power;

		Meta(Meta from) {
			if (from != null) {
				displayName = from.displayName;
				lore = from.lore == null ? null : new ArrayList<String>(from.lore);
				effects.addAll(from.effects);
				power = from.power;
			}
		}

		@Override
		public String getDisplayName() {
			return displayName;
		}

		@Override
		public void setDisplayName(String name) {
			displayName = name;
		}

		@Override
		public void setLore(List<String> lore) {
			this.lore = lore == null ? null : new ArrayList<String>(lore);
		}

		@Override
		public void addEffect(FireworkEffect effect) {
			effects.add(effect);
		}

		@Override
		public List<FireworkEffect> getEffects() {
			return new ArrayList<FireworkEffect>(effects);
		}

		@Override
		public int getPower() {
			return power;
		}

		@Override
		public void setPower(int power) {
			this.power = power;
		}
	}
}
