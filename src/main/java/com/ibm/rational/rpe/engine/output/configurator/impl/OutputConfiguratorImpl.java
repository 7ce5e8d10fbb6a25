/*
 * Holds the shared logic behind the per-format configurators. Both methods scan every output
 * configuration whose type equals the given name and add cloned properties to an RPEOutput.
 * configure fills a blank output with all declared properties, and the validate methods use that
 * output as their list of required fields. update brings an existing output in line with the
 * declaration.
 */
package com.ibm.rational.rpe.engine.output.configurator.impl;

import com.ibm.rational.rpe.api.docspec.RPEConfiguration;
import com.ibm.rational.rpe.api.docspec.RPEOutput;
import com.ibm.rational.rpe.api.docspec.RPEOutputConfiguration;
import com.ibm.rational.rpe.common.data.Property;
import com.ibm.rational.rpe.common.utils.PropertyUtils;

public class OutputConfiguratorImpl {
	
	/**
	 * ---------------------------------------------------
	 * Update the Output config with those parameters specified from declared output that are still valid.
	 * @param output
	 * @param config
	 * @param type
	 * ---------------------------------------------------
	 */
	public static void update(RPEOutput output, RPEConfiguration config, String type) {
		// With no output section there is nothing to merge, so the output is left as it is.
		if (config.getOutputConfig() == null) {
			return;
		}
		for (RPEOutputConfiguration outputConfiguration : config.getOutputConfig().getOutputConfigurations()) {
			if (outputConfiguration.getType().equals(type)) {
				for (String propName : outputConfiguration.getProperties()) {
					// Existing values are kept; only properties the output lacks are added from
					// the declaration.
					if (output.getProperty(propName) == null) {
						Property source = outputConfiguration.getProperty(propName);
						Property property = PropertyUtils.clone(source);
						output.addProperty(property);
					}
				}
				for (String propName : output.getProperties()) {
					// type and driver are kept even when the declaration does not list them. Any
					// other property the declaration no longer lists is removed.
					if (propName.equals("type") || propName.equals("driver")) {
						continue;
					}
					if (outputConfiguration.getProperty(propName) == null) {
						output.removeProperty(output.getProperty(propName));
					}
				}
			}
		}
	}
	
	/**
	 * ---------------------------------------------------
	 * Add all the properties for output into the view for selected output type.
	 * @param output
	 * @param config
	 * @param type
	 * ---------------------------------------------------
	 */
	public static void configure(RPEOutput output, RPEConfiguration config, String type) {
		if (config.getOutputConfig() == null) {
			return;
		}
		for (RPEOutputConfiguration outputConfiguration : config.getOutputConfig().getOutputConfigurations()) {
			if (outputConfiguration.getType().equals(type)) {
				for (String propName : outputConfiguration.getProperties()) {
					Property source = outputConfiguration.getProperty(propName);
					Property property = PropertyUtils.clone(source);
					output.addProperty(property);
				}
			}
		}
	}

}
