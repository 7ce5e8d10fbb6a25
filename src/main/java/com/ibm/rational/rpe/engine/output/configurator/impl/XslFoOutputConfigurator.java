package com.ibm.rational.rpe.engine.output.configurator.impl;

import com.ibm.rational.rpe.api.docspec.RPEConfiguration;
import com.ibm.rational.rpe.api.docspec.RPEOutput;
import com.ibm.rational.rpe.common.data.Feature;
import com.ibm.rational.rpe.common.data.Property;
import com.ibm.rational.rpe.engine.output.configurator.IOutputConfigurator;

/**
 * --------------------------------------------------------------------------
 * Used for XSLFO Output Configuration
 */
public class XslFoOutputConfigurator implements IOutputConfigurator {
		
	private static final String XSL_FO = "XslFo";

	public XslFoOutputConfigurator() {
	}
	
	/**
	 * Add all the proprieties for output into the view for selected output type.
	 */
	public void configure(RPEOutput output, RPEConfiguration config) {
		OutputConfiguratorImpl.configure(output, config, XSL_FO);
	}
	
	/**
	 * Update the Output config with those parameters specified from declared output that are still valid.
	 */
	public void update(RPEOutput output, RPEConfiguration config) {
		OutputConfiguratorImpl.update(output, config, XSL_FO);
	}
	
	/**
	 * Returns a feature holding the required properties whose value is empty in the output.
	 */
	public Feature validate(RPEOutput output, RPEConfiguration config) {
		Feature result = new Feature();
		
		// A fresh output filled from the configuration shows which properties the XslFo type
		// declares as required.
		RPEOutput outConfig = new RPEOutput();
		configure(outConfig, config);
		
		for (String propName : outConfig.getProperties()) {
			Property prop = outConfig.getProperty(propName);
			
			boolean propEmpty = false;
			if (prop.isRequired()) {
				for (String confPropName : output.getProperties()) {
					Property confProp = output.getProperty(confPropName);
					if (confProp.getName().equals(propName)) {
						// Only a required property present in output with an empty raw value is
						// reported. A required property absent from output is not reported.
						if (confProp.getValue().getRawValue().length() == 0) {
							propEmpty = true;
							break;
						}
					}	
				}
				
				if (propEmpty) {
					result.addProperty(prop);
				}
			}
		}
		
		return result;
	}
	
}
