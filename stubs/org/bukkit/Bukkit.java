// Stand-in for the Bukkit server and its console.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {
	private static JavaPlugin plugin;
	private static Map<String, World> worlds = new LinkedHashMap<>();
	private static Map<String, Player> players = new LinkedHashMap<>();
	private static Listener listener;
	private static PluginManager pluginManager = new PluginManager() {
		public Plugin getPlugin(String name) { return plugin.getDescription().getName().equals(name) ? plugin : null; }
		public void registerEvents(Listener registered, Plugin owner) { listener = registered; }
	};
	public static World getWorld(String name) { return worlds.get(name); }
	public static PluginManager getPluginManager() { return pluginManager; }
	/**
	 * This always removes the world, unlike Bukkit, which refuses to unload a world that still has
	 * players or is the default world.
	 */
	public static boolean unloadWorld(World world, boolean save) { return worlds.remove(world.getName()) != null; }
	
	public static World createWorld(WorldCreator creator) {
		String name = creator.name();
		new File(name).mkdirs();
		// This replaces any loaded world of that name, whereas Bukkit returns the world already
		// loaded.
		worlds.put(name, new World() {
			public String getName() { return name; }
			public File getWorldFolder() { return new File(name); }
			public List<Player> getPlayers() { return players.values().stream().filter(p -> p.getWorld() == this).collect(Collectors.toList()); }
			// Writes nothing, unlike Bukkit's World.save, which writes the world to disk.
			public void save() { }
		});
		return worlds.get(name);
	}
	
	public static void main(String[] args) throws Exception {
		for (String name : args) createWorld(new WorldCreator(name));
		String main = new PluginDescriptionFile(Bukkit.class.getResourceAsStream("/plugin.yml")).getMain();
		plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) line(in.nextLine());
	}
	
	//join PLAYER WORLD [PERMISSION...], or [PLAYER:] COMMAND [ARG...]
	public static void line(String line) throws Exception {
		String[] words = line.trim().split(" +");
		if (words[0].equals("join")) {
			Player player = new Player() {
				public void sendMessage(String message) { System.out.println("[" + words[1] + "] " + message); }
				public World getWorld() { return worlds.get(words[2]); }
				public boolean hasPermission(String name) { return Arrays.stream(words, 3, words.length).anyMatch(name::equalsIgnoreCase); }
				public void kickPlayer(String message) {
					System.out.println(words[1] + " was kicked: " + message);
					players.remove(words[1]);
				}
			};
			players.put(words[1], player);
			if (listener != null) for (Method m : listener.getClass().getMethods()) {
				if (m.isAnnotationPresent(EventHandler.class)) m.invoke(listener, new PlayerJoinEvent(player));
			}
			return;
		}
		int at = words[0].endsWith(":") ? 1 : 0;
		CommandSender sender = at == 1 ? players.get(words[0].replace(":", "")) : message -> System.out.println(message);
		plugin.onCommand(sender, new Command(words[at]) { }, words[at], Arrays.copyOfRange(words, at + 1, words.length));
	}
}
