package com.ibm.rational.rpe.api.docspec;

/**
 * The properties that an output type declares, and the configurator that handles that type.
 */
public class RPEOutputConfiguration extends RPEPropertyHolder {

	private String type = null;

	private RPEOutputConfigurator configurator = null;

	public RPEOutputConfiguration(String type, RPEOutputConfigurator configurator) {
		this.type = type;
		this.configurator = configurator;
	}

	public String getType() {
		return type;
	}

	public RPEOutputConfigurator getConfigurator() {
		return configurator;
	}
}
