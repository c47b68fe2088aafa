// Stand-in for Bukkit's World.
package org.bukkit;

import java.io.File;
import java.util.List;

import org.bukkit.entity.Player;

public interface World {
	String getName();
	File getWorldFolder();
	List<Player> getPlayers();
	void save();
}
