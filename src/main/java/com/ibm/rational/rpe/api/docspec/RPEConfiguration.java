/*
 * Holds the output configuration, which stays null until setOutputConfig is called; the example
 * calls it first.
 */
package com.ibm.rational.rpe.api.docspec;

public class RPEConfiguration {

	private RPEOutputConfig outputConfig = null;

	public RPEOutputConfig getOutputConfig() {
		return outputConfig;
	}

	public void setOutputConfig(RPEOutputConfig outputConfig) {
		this.outputConfig = outputConfig;
	}
}
