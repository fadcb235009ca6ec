// Stand-in for the server API.
package org.bukkit.configuration;

import java.util.*;

public class ConfigurationSection {
	private final Map<Object, Object> values;

	public ConfigurationSection(Map<Object, Object> values) {
		this.values = values;
	}

	private static Object key(Map<Object, Object> map, String name) {
		return map.keySet().stream().filter(k -> name.equals(String.valueOf(k))).findFirst().orElse(name);
	}

	private Object get(String path) {
		Object value = values;
		for(String name : path.split("\\.")) {
			value = value instanceof Map map ? map.get(key(map, name)) : null;
		}
		return value;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	/**
	 * A missing path gives a section over null here, where Bukkit returns null.
	 */
	public ConfigurationSection getConfigurationSection(String path) {
		return new ConfigurationSection((Map) get(path));
	}

	// Top-level keys only.
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(values.keySet().stream().map(String::valueOf).toList());
	}

	/**
	 * Unlike Bukkit, this creates no missing parent sections.
	 */
	public void set(String path, Object value) {
		int dot = path.lastIndexOf('.');
		Map<Object, Object> map = dot < 0 ? values : (Map) get(path.substring(0, dot));
		map.put(key(map, path.substring(dot + 1)), value);
	}
}
