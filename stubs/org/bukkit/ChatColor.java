// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
	;
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		// Keeps the case of the code letter, unlike Bukkit, which lowercases it.
		return textToTranslate.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9A-FK-ORa-fk-or])", "§");
	}
}
