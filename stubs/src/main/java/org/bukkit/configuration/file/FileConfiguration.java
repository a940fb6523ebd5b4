// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.*;

public class FileConfiguration extends HashMap<String, Object> {
	public String getString(String path) {
		// A missing key gives the text "null" here, while Bukkit returns null.
		return String.valueOf(get(path));
	}

	public List<?> getList(String path) {
		return (List<?>) get(path);
	}

	public void set(String path, Object value) {
		put(path, value);
	}
}
