/*
 * Keeps a copy of a world's folder under plugins/WorldReset/saves/<name> and puts it back later.
 * saveWorld flushes the world and replaces the copy. resetWorld unloads the world without saving,
 * swaps its folder for the copy and loads it again, so it needs a loaded world and an existing
 * save.
 */
package de.dorravel.worldreset;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;

public class WorldReset {
	
	private static File saves = new File("plugins/WorldReset", "saves");
	
	public static void saveWorld(World world) {
		if (world.getName().equals("world")) return; //the main server world isn't saved
		world.save();
		File save = new File(saves, world.getName());
		// The old copy is cleared first because Files.copy refuses an existing target; on a first
		// save the path is missing and delete does nothing.
		delete(save);
		copy(world.getWorldFolder(), save);
	}
	
	public static boolean worldSaved(String name) {
		return new File(saves, name).exists();
	}
	
	public static void deleteWorldSave(String name) {
		delete(new File(saves, name));
	}
	
	public static void kickPlayers(World world, String message) {
		for (Player p : world.getPlayers()) p.kickPlayer(message);
	}
	
	public static void resetWorld(String name) {
		World world = Bukkit.getWorld(name);
		File folder = world.getWorldFolder();
		// The world is unloaded before its folder is deleted, and with save false, so the live
		// world doesn't write its changes back over the restored files.
		Bukkit.unloadWorld(world, false);
		delete(folder);
		copy(new File(saves, name), folder);
		Bukkit.createWorld(new WorldCreator(name));
	}
	
	private static void copy(File from, File to) {
		try {
			if (from.isDirectory()) {
				to.mkdirs();
				for (String name : from.list()) copy(new File(from, name), new File(to, name));
			}
			else Files.copy(from.toPath(), to.toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private static void delete(File file) {
		if (file.isDirectory()) for (File f : file.listFiles()) delete(f);
		file.delete();
	}
	
}
