// Stand-in for the Bukkit API (stubs/): the members the plugin calls, under their real signatures.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A section of a configuration: a map of keys to values and subsections, read and written by dotted
 * paths. A value that is not set falls back to the root configuration's defaults.
 */
public class MemorySection implements ConfigurationSection {

	private final Map<String, Object> map = new LinkedHashMap<String, Object>();
	private final MemoryConfiguration root;
	private final String path;

	protected MemorySection() {
		this.root = (MemoryConfiguration) this;
		this.path = "";
	}

	protected MemorySection(MemoryConfiguration root, String path) {
		this.root = root;
		this.path = path;
	}

	private String fullPath(String key) {
		return path.isEmpty() ? key : path + "." + key;
	}

	/**
	 * The value set at the path, without defaults.
	 */
	protected Object raw(String path) {
		// Paths are always split on '.', whereas Bukkit takes the separator from the
		// configuration's options.
		int dot = path.indexOf('.');
		Object value = map.get(dot < 0 ? path : path.substring(0, dot));
		if (dot < 0) {
			return value;
		}
		return value instanceof MemorySection ? ((MemorySection) value).raw(path.substring(dot + 1)) : null;
	}

	/**
	 * An empty path looks up the key "" here; Bukkit returns the section itself.
	 */
	public Object get(String path) {
		Object value = raw(path);
		if (value == null && root.defaults != null) {
			return root.defaults.get(fullPath(path));
		}
		return value;
	}

	@Override
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) {
				map.remove(path);
			} else if (value instanceof Map) {
				MemorySection section = new MemorySection(root, fullPath(path));
				for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
					section.set(String.valueOf(e.getKey()), e.getValue());
				}
				map.put(path, section);
			} else {
				map.put(path, value);
			}
			return;
		}
		String key = path.substring(0, dot);
		Object section = map.get(key);
		if (!(section instanceof MemorySection)) {
			if (value == null) {
				return;
			}
			section = new MemorySection(root, fullPath(key));
			map.put(key, section);
		}
		((MemorySection) section).set(path.substring(dot + 1), value);
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		// Keys of the defaults are left out even with copyDefaults on; Bukkit adds them.
		Set<String> keys = new LinkedHashSet<String>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			keys.add(e.getKey());
			if (deep && e.getValue() instanceof MemorySection) {
				for (String key : ((MemorySection) e.getValue()).getKeys(true)) {
					keys.add(e.getKey() + "." + key);
				}
			}
		}
		return keys;
	}

	@Override
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	@Override
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	@Override
	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	@Override
	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean && (Boolean) value;
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		// A section that exists only in the defaults comes back as that defaults section; Bukkit
		// creates a new one at the path.
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	/**
	 * The values as plain nested maps, for writing.
	 */
	protected Map<String, Object> toMap() {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			Object value = e.getValue();
			result.put(e.getKey(), value instanceof MemorySection ? ((MemorySection) value).toMap() : value);
		}
		return result;
	}
}
