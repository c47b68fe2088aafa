/*
 * Checks once, in the constructor, whether the published version differs from this plugin's, and
 * keeps the outcome for getResult.
 */
package de.dorravel.worldreset.services;

import java.net.URL;
import java.util.Scanner;

import org.bukkit.plugin.Plugin;

public class Updater {
	
	public enum UpdateResult { NO_UPDATE, UPDATE_AVAILABLE, FAIL, DISABLED }
	
	private UpdateResult result = UpdateResult.DISABLED;
	
	public Updater(Plugin plugin, int resourceId, boolean disabled) {
		if (disabled) return;
		String url = System.getProperty("worldreset.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=");
		try (Scanner in = new Scanner(new URL(url + resourceId).openStream())) {
			// Any first line that differs counts as an update, even an older version; an empty
			// reply makes nextLine throw, which gives FAIL.
			result = plugin.getDescription().getVersion().equals(in.nextLine()) ? UpdateResult.NO_UPDATE : UpdateResult.UPDATE_AVAILABLE;
		} catch (Exception e) {
			result = UpdateResult.FAIL;
		}
	}
	
	public UpdateResult getResult() {
		return result;
	}
	
}
