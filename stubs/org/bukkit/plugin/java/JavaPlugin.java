// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	/**
	 * Read from the classpath, whereas Bukkit's loader supplies it and forbids direct
	 * construction.
	 */
	private final PluginDescriptionFile description = new PluginDescriptionFile(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
	public PluginDescriptionFile getDescription() { return description; }
	public void onEnable() { }
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
