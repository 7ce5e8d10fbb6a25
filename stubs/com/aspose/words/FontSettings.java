/*
 * Stand-in for the Aspose.Words API, which no registry here serves: only the members that the
 * Word and New PDF drivers call.
 */
package com.aspose.words;

/**
 * The folders searched for fonts; none by default.
 */
public class FontSettings {

	private static String[] fontsFolders = new String[0];

	public static String[] getFontsFolders() {
		return fontsFolders.clone();
	}

	public static void setFontsFolders(String[] folders, boolean recursive) {
		fontsFolders = folders.clone();
	}
}
