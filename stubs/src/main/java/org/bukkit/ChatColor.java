// Bukkit API stand-in.
package org.bukkit;

public class ChatColor {
	public static final char COLOR_CHAR = '\u00a7';
	/**
	 * These are plain strings here, while Bukkit's ChatColor is an enum whose toString gives them.
	 */
	public static final String GOLD = COLOR_CHAR + "6";
	public static final String GRAY = COLOR_CHAR + "7";
}
