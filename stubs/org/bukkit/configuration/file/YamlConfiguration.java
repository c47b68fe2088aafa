// Stand-in for Bukkit's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (FileReader reader = new FileReader(file)) {
			// Nested sections stay maps under their top-level keys, unlike Bukkit's dotted paths.
			config.values.putAll(new Yaml().load(reader));
		} catch (Exception e) { } //missing or empty: no values
		return config;
	}
}
