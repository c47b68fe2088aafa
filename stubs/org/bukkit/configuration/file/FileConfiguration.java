// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {
	protected final Map<String, Object> values = new LinkedHashMap<>();
	/**
	 * Keys are flat, so "a.b" is one key, unlike Bukkit, which nests sections on dots.
	 */
	public Object get(String path) { return values.get(path); }
	public void set(String path, Object value) { values.put(path, value); }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
	public String getString(String path) { return (String) get(path); }
	
	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		try (FileWriter writer = new FileWriter(file)) {
			new Yaml().dump(values, writer);
		}
	}
}
