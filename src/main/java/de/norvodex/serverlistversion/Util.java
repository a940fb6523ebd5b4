/*
 * Appends a possessive ending: "Bob" becomes "Bobs", "Jonas" becomes "Jonas'".
 */
package de.norvodex.serverlistversion;

public class Util {
	public static String genitiv(String s) {
		if(s.endsWith("s")) return s + '\'';
		return s + 's';
	}
}
