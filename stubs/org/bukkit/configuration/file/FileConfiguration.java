// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.HashMap;
import java.util.Map;

public class FileConfiguration {
	public final Map<String, Object> values;
	private final Map<String, Object> defaults = new HashMap<>();

	public FileConfiguration(Map<String, Object> values) {
		this.values = values;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		if(copy)
			defaults.forEach(values::putIfAbsent);
	}

	public boolean getBoolean(String path) {
		// Ignores defaults not yet copied; Bukkit would fall back to them.
		return Boolean.TRUE.equals(values.get(path));
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}
}
