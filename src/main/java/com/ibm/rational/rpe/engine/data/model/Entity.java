package com.ibm.rational.rpe.engine.data.model;

import java.util.HashMap;

/**
 * A data item: named attributes with text values.
 */
public class Entity {

	private HashMap<String, String> attributes = new HashMap<String, String>();

	public String getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}
}
