/*
 * Holds a tag, an ordered list of properties and a list of child features, which together form a
 * tree. The getters return the live lists, so callers can add to them directly, and FormatInfo
 * copies the tree recursively.
 */
package com.ibm.rational.rpe.common.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A tagged group of properties, with child features.
 */
public class Feature {

	private String tag = null;
	private List<Property> properties = new ArrayList<Property>();
	private List<Feature> features = new ArrayList<Feature>();

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public List<Property> getProperties() {
		return properties;
	}

	public void addProperty(Property property) {
		properties.add(property);
	}

	public List<Feature> getFeatures() {
		return features;
	}

	public void addFeature(Feature feature) {
		features.add(feature);
	}
}
