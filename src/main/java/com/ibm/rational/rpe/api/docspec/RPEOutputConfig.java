/*
 * Holds the list of output type configurations; the getter returns the live list, so callers add
 * to it directly.
 */
package com.ibm.rational.rpe.api.docspec;

import java.util.ArrayList;
import java.util.List;

public class RPEOutputConfig {

	private List<RPEOutputConfiguration> outputConfigurations = new ArrayList<RPEOutputConfiguration>();

	public List<RPEOutputConfiguration> getOutputConfigurations() {
		return outputConfigurations;
	}
}
