package org.bukkit.configuration.file;

import java.util.*;

/** Stand-in for Bukkit's configuration: the keys read from YAML. */
public class FileConfiguration extends HashMap<String, Object> {

	public int getInt(String path) {
		return ((Number) getOrDefault(path, 0)).intValue();
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}
}
