package com.ibm.rational.rpe.common.utils;

import com.ibm.rational.rpe.common.data.Feature;
import com.ibm.rational.rpe.common.data.Property;
import com.ibm.rational.rpe.common.data.Value;
import com.ibm.rational.rpe.common.template.model.FormatInfo;

import java.util.ArrayList;
import java.util.List;

public class PropertyUtils {

	/**
	 * A copy with its own Value; the Value's content is shared.
	 */
	public static Property clone(Property property) {
		Value value = property.getValue();
		Value valueCopy = null;
		if (value != null) {
			valueCopy = new Value(value.getType(), value.getRawValue());
			valueCopy.setContent(value.getContent());
		}
		return new Property(property.getName(), property.getType(), valueCopy, property.isRequired());
	}

	public static String getPropertyRawValue(Property property, String fallback) {
		if (property == null || property.getValue() == null || property.getValue().getRawValue() == null) {
			return fallback;
		}
		return property.getValue().getRawValue();
	}

	/**
	 * The feature's own properties of that type, not those of its child features.
	 */
	public static List<Property> findPropertiesByType(Feature feature, String type) {
		List<Property> result = new ArrayList<Property>();
		for (Property property : feature.getProperties()) {
			if (type.equals(property.getType())) {
				result.add(property);
			}
		}
		return result;
	}

	/**
	 * Sets the value wherever a feature of the format holds the property; when none does, the
	 * property is added to the first feature, a new one when the format has none.
	 */
	public static void setProperty(FormatInfo format, String name, Value value) {
		boolean found = false;
		for (Feature feature : format.getFeatures()) {
			for (Property property : feature.getProperties()) {
				if (name.equals(property.getName())) {
					property.setValue(value);
					found = true;
				}
			}
		}
		if (!found) {
			if (format.getFeatures().isEmpty()) {
				format.addFeature(new Feature());
			}
			format.getFeatures().get(0).addProperty(new Property(name, null, value, false));
		}
	}
}
