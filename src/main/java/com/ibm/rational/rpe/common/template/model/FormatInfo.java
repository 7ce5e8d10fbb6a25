/*
 * Holds the features of a format as a list of feature trees. copyFormatInfo builds a new tree
 * through copyFeature, which copies each tag, clones each property with PropertyUtils.clone and
 * recurses into the child features. The features, property lists and Values of the copy are new,
 * but each Value's content object stays shared with the original.
 */
package com.ibm.rational.rpe.common.template.model;

import com.ibm.rational.rpe.common.data.Feature;
import com.ibm.rational.rpe.common.data.Property;
import com.ibm.rational.rpe.common.utils.PropertyUtils;

import java.util.ArrayList;
import java.util.List;

public class FormatInfo {

	private List<Feature> features = new ArrayList<Feature>();

	public List<Feature> getFeatures() {
		return features;
	}

	public void addFeature(Feature feature) {
		features.add(feature);
	}

	/**
	 * A deep copy: its features and properties can be changed without touching this format.
	 */
	public FormatInfo copyFormatInfo() {
		FormatInfo result = new FormatInfo();
		for (Feature feature : features) {
			result.addFeature(copyFeature(feature));
		}
		return result;
	}

	private static Feature copyFeature(Feature feature) {
		Feature result = new Feature();
		result.setTag(feature.getTag());
		for (Property property : feature.getProperties()) {
			result.addProperty(PropertyUtils.clone(property));
		}
		for (Feature child : feature.getFeatures()) {
			// The recursion goes one call deeper for each level of child features.
			result.addFeature(copyFeature(child));
		}
		return result;
	}
}
