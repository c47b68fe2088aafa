// Stand-in for the statistics client: sends nothing, as its service can't be reached here.
package de.dorravel.worldreset.services;

import org.bukkit.plugin.Plugin;

public class Metrics {
	public Metrics(Plugin plugin) { }
	public void start() { }
}
