package com.ibm.rational.rpe.engine.output.configurator;

import com.ibm.rational.rpe.api.docspec.RPEConfiguration;
import com.ibm.rational.rpe.api.docspec.RPEOutput;
import com.ibm.rational.rpe.common.data.Feature;

/**
 * --------------------------------------------------------------------------
 * Interface for Output configurator.
 */
public interface IOutputConfigurator {
	
	/**
	 * Add all the proprieties for output into the view for selected output type.
	 */
	public void configure(RPEOutput output, RPEConfiguration config);
	
	/**
	 * Update the Output config with those parameters specified from declared output that are still valid.
	 */
	public void update(RPEOutput output, RPEConfiguration config);
	
	/**
	 * Returns a feature holding the required properties whose value is empty in the output.
	 */
	public Feature validate(RPEOutput output, RPEConfiguration config);	
	
}
