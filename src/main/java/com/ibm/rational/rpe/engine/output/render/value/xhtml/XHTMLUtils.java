/*
 * Classifies XHTML tag names as block-level by looking them up in a fixed static table that is
 * filled once when the class loads, so later callers just ask isBlockElement.
 */
package com.ibm.rational.rpe.engine.output.render.value.xhtml;

import java.util.HashMap;
import java.util.Map;

public class XHTMLUtils {

	/**
	 * Keys are lowercase tag names; every value is "y", and only the presence of a key is ever
	 * checked.
	 */
	private static Map<String, String> blockElements = new HashMap<String, String>();

	static {
		blockElements.put("p", "y");
		blockElements.put("table", "y");
		blockElements.put("thead", "y");
		blockElements.put("tbody", "y");
		blockElements.put("td", "y");
		blockElements.put("tr", "y");
		blockElements.put("blockquote", "y");
		blockElements.put("div", "y");
		blockElements.put("br", "y");
		blockElements.put("hr", "y");
		blockElements.put("h1", "y");
		blockElements.put("h2", "y");
		blockElements.put("h3", "y");
		blockElements.put("h4", "y");
		blockElements.put("h5", "y");
		blockElements.put("h6", "y");
		blockElements.put("ul", "y");
		blockElements.put("ol", "y");
		blockElements.put("li", "y");
		blockElements.put("dl", "y");
		blockElements.put("dt", "y");
		blockElements.put("dd", "y");
		blockElements.put("pre", "y");
		blockElements.put("caption", "y");
	}

	/**
	 * Lookup is exact and case-sensitive: "td" gives true, while "TD", " td" or "span" give false,
	 * and null gives false because a HashMap accepts null keys.
	 */
	public static boolean isBlockElement(String tag) {
		return blockElements.containsKey(tag);
	}

}
