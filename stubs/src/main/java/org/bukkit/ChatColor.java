// Stand-in for the server API.
package org.bukkit;

/**
 * Only three of Bukkit's colours exist here.
 */
public enum ChatColor {
	RED, DARK_RED, GREEN;

	public String toString() {
		return "\u00a7" + "c4a".charAt(ordinal());
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return textToTranslate.replaceAll("\\Q" + altColorChar + "\\E(?=(?i)[0-9a-fk-or])", "\u00a7");
	}
}
