package com.ibm.rational.rpe.engine.output.render;

import com.ibm.rational.rpe.common.data.Feature;
import com.ibm.rational.rpe.common.data.Property;
import com.ibm.rational.rpe.common.template.model.FormatInfo;

public class RendererUtils {

	/**
	 * The property of that name in the format's feature with that tag, else in the metadata's,
	 * else null.
	 */
	public static Property getProperty(FormatInfo format, FormatInfo metadata, String name, String featureTag) {
		Property result = format == null ? null : findProperty(format, name, featureTag);
		return result != null ? result : findProperty(metadata, name, featureTag);
	}

	private static Property findProperty(FormatInfo format, String name, String featureTag) {
		for (Feature feature : format.getFeatures()) {
			if (featureTag.equals(feature.getTag())) {
				for (Property property : feature.getProperties()) {
					if (name.equals(property.getName())) {
						return property;
					}
				}
			}
		}
		return null;
	}
}
