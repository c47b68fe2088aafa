// Stand-in for Bukkit's PluginDescriptionFile.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
	private final Map<String, Object> map;
	/**
	 * Missing keys give null, unlike Bukkit, which rejects such a file here.
	 */
	public PluginDescriptionFile(InputStream stream) { map = new Yaml().load(stream); }
	public String getName() { return (String) map.get("name"); }
	public String getVersion() { return (String) map.get("version"); }
	public String getMain() { return (String) map.get("main"); }
}
