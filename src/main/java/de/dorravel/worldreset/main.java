/*
 * Bukkit plugin entry point that fills in a default config, routes the /worldreset subcommands to
 * the static helpers of WorldReset, and tells permitted players on join when the enable-time
 * update check found a newer release. The config is read once when the class loads and shared
 * through static fields. onEnable sets updateAvailable, which onJoin later reads. onEnable also
 * resolves useMultiverse once. It must finish before getInstance or useMultiverse return anything
 * other than null.
 */
package de.dorravel.worldreset;

import de.dorravel.worldreset.services.Metrics;
import de.dorravel.worldreset.services.Updater;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener{
	
	private static File cfgFile = new File("plugins/WorldReset", "config.yml");
	/**
	 * Loaded when the class loads, before onEnable runs; if the file is absent, the keys come back
	 * null, which triggers the defaults below.
	 */
	private static FileConfiguration cfg = YamlConfiguration.loadConfiguration(cfgFile);
	
	public static main instance;
	private static String prefix = "§e[§6WorldReset§e] ";
	/**
	 * updateAvailable is written only by checkUpdate and read by onJoin; useMultiverse stays null
	 * until onEnable assigns it.
	 */
	private static Boolean updateAvailable = false, useMultiverse;
	
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
		// Runs synchronously during enable, before the default config is written.
		checkUpdate();
		
		try {
			// Any failure to start metrics is swallowed so the rest of enabling still runs.
			new Metrics(this).start();
		}
		catch(Exception ex) { }
		
		//Create standard config
		Boolean needToSave = false;
		// Each missing key gets a default and marks the file for saving; values already present
		// are never overwritten.
		if (cfg.get("Config.playerKickMessage") == null) {
			cfg.set("Config.playerKickMessage", "&cYou were kicked, so that the world, where you find yourself, can reset!");
			needToSave = true;
		} if (cfg.get("Config.notifyOnUpdate") == null) {
			cfg.set("Config.notifyOnUpdate", true);
			needToSave = true;
		} if (cfg.get("Config.useMultiverseCore") == null) {
			cfg.set("Config.useMultiverseCore", true);
			needToSave = true;
		} if (!cfgFile.exists() || needToSave) {
			try {
				cfg.save(cfgFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		useMultiverse = cfg.getBoolean("Config.useMultiverseCore");
		// The config flag only holds if the Multiverse-Core plugin is installed; for example, true
		// in the config with the plugin absent yields false.
		if (useMultiverse && Bukkit.getPluginManager().getPlugin("Multiverse-Core") == null) {
			useMultiverse = false;
		}
		
		// Assigned last, so getInstance returns null while enabling is still in progress.
		instance = this;
	}
	
	/**
	 * Subcommands match case-insensitively, and arguments after the world name are ignored;
	 * returning true in every branch keeps Bukkit from printing the usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("WorldReset")) {
			
			if (args.length == 0) { //No argument provided
				
				sender.sendMessage(prefix + "All WorldReset Commands:");
				sender.sendMessage("§c/worldreset save [WorldName] §e- Save a world, so you can reset it later");
				sender.sendMessage("§c/worldreset deleteSave [WorldName] §e- Delete a save of a world");
				sender.sendMessage("§c/worldreset reset [WorldName] §e- Reset a world, which have been saved before");
				
			}
			
			else if (args[0].equalsIgnoreCase("save")) {
				
				if (args.length == 1) { //No Worldname provided
					sender.sendMessage(prefix + "Please provide even the world to save!");
				}
				
				else { //Worldname provided
					
					// Only players are checked for the permission; the console and other senders
					// pass straight through.
					if (sender instanceof Player && !sender.hasPermission("WorldReset.save")) {
						sender.sendMessage(prefix + "§cYou don't have permission to do that!");
						return true;
					}
					else {
						
						//Save world
						World world = Bukkit.getWorld(args[1]);
						if (world == null) sender.sendMessage(prefix + "§cThe provided world doesn't exist!");
						else {
							WorldReset.saveWorld(world);
							sender.sendMessage(prefix + "§e" + world.getName() + " §ahas been saved!");
							if (world.getName().equals("world")) { //extra notice for the main server world
								sender.sendMessage(prefix + "§7This world can't be saved, because it's the main world!");
							}
						}
						
					}
				}
				
			}
			
			else if (args[0].equalsIgnoreCase("deleteSave")) {
				
				if (args.length == 1) { //No Worldname provided
					sender.sendMessage(prefix + "Please provide even the world to delete!");
				}
				
				else { //Worldname provided
					
					if (sender instanceof Player && !sender.hasPermission("WorldReset.deletesave")) {
						sender.sendMessage(prefix + "§cYou don't have permission to do that!");
						return true;
					}
					else {
						
						//Delete save of world
						if (WorldReset.worldSaved(args[1])) {
							// Looked up before deleting so the reply can show the loaded world's
							// name, falling back to the typed name when the world is not loaded.
							World world = Bukkit.getWorld(args[1]);
							WorldReset.deleteWorldSave(args[1]);
							//the saved world may not be loaded on this server
							sender.sendMessage(prefix + "§e" + (world != null ? world.getName() : args[1]) + " §ahas been deleted!");
						}
						else {
							sender.sendMessage(prefix + "§cThe given world hasn't been saved before!");
						}
						
					}
				}
				
			}
			
			else if (args[0].equalsIgnoreCase("reset")) {
				
				if (args.length == 1) { //No Worldname provided
					sender.sendMessage(prefix + "Please provide a world to reset!");
				}
				
				else { //Worldname provided
					
					if (sender instanceof Player && !sender.hasPermission("WorldReset.reset")) {
						sender.sendMessage(prefix + "§cYou don't have permission to do that!");
						return true;
					}
					else {
						
						//Reset world
						if (WorldReset.worldSaved(args[1])) {
							World world = Bukkit.getWorld(args[1]);
							if (world == null) sender.sendMessage(prefix + "§cThe given world has been saved before, but it isn't loaded on this server!");
							else if (world.getName().equals("world")) { //prevent main server world can be resetted
								sender.sendMessage(prefix + "§cThis world can't be resetted, because it's the main world!");
							}
							else {
								// Players are kicked before the reset, with the configured
								// message's & colour codes translated to section-sign codes.
								WorldReset.kickPlayers(world, ChatColor.translateAlternateColorCodes('&', cfg.getString("Config.playerKickMessage")));
								WorldReset.resetWorld(args[1]);
								sender.sendMessage(prefix + "§e" + world.getName() + " §ahas successfully been resetted!");
							}
						}
						else {
							sender.sendMessage(prefix + "§cThe given world hasn't been saved before!");
						}
						
					}
				}
				
			}
			
			else {
				sender.sendMessage(prefix + "§cWrong argument!");
			}
			
		}
		return true;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		// A notice needs three things: an update found at enable, the player's permission, and the
		// notifyOnUpdate config flag.
		if (updateAvailable) {
			Player p = e.getPlayer();
			if (p.hasPermission("WorldReset.notifyonupdate") && cfg.getBoolean("Config.notifyOnUpdate")) {
				p.sendMessage(prefix + "An update is available! You can download this update here:");
				p.sendMessage("§3https://www.spigotmc.org/resources/worldreset-plugin-api.7751/");
			}
		}
	}
	
	private void checkUpdate() {
		// Only an UPDATE_AVAILABLE result sets the flag; any other result leaves it false.
		if (new Updater(this, 7751, false).getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
			updateAvailable = true;
			System.out.println("[WorldReset] An update is available on https://www.spigotmc.org/resources/worldreset-plugin-api.7751/");
		}
	}
	
	public static main getInstance() {
		return instance;
	}
	
	/**
	 * Returns null if called before onEnable has resolved the setting.
	 */
	public static Boolean useMultiverse() {
		return useMultiverse;
	}
	
}
