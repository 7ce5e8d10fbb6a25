package com.ibm.rational.rpe.api.docspec;

import com.ibm.rational.rpe.common.data.Property;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Named properties, kept in the order they were added.
 */
public class RPEPropertyHolder {

	private LinkedHashMap<String, Property> properties = new LinkedHashMap<String, Property>();

	public Property getProperty(String name) {
		return properties.get(name);
	}

	/**
	 * A new list, so properties can be removed while the names are walked.
	 */
	public List<String> getProperties() {
		return new ArrayList<String>(properties.keySet());
	}

	public void addProperty(Property property) {
		properties.put(property.getName(), property);
	}

	public void removeProperty(Property property) {
		properties.remove(property.getName());
	}
}
