/*
 * Creates one IOutputConfigurator per declared output configuration, instantiating the class named
 * by its "implementation" property and keying it by output type. getInstance builds a single
 * shared instance on the first call and returns that instance afterwards, so the configuration
 * passed to any later call is ignored. Callers look configurators up by type with getConfigurator
 * or read the whole map.
 */
package com.ibm.rational.rpe.engine.output.configurator;

import com.ibm.rational.rpe.api.docspec.RPEConfiguration;
import com.ibm.rational.rpe.api.docspec.RPEOutputConfiguration;
import com.ibm.rational.rpe.api.docspec.RPEOutputConfigurator;
import com.ibm.rational.rpe.common.utils.ClassFactory;
import com.ibm.rational.rpe.common.utils.RPEException;
import com.ibm.rational.rpe.engine.load.LoadException;

import java.util.HashMap;
import java.util.Map;

/**
 * --------------------------------------------------------------------------
 * Holds the output configurators declared in the configuration, keyed by
 * output type.
 * --------------------------------------------------------------------------
 */
public class OutputConfiguratorManager {

	/**
	 * Maps output type to configurator. When two configurations share a type, only the last one
	 * loaded is kept.
	 */
	private Map<String, IOutputConfigurator> configurators = null;

	public static OutputConfiguratorManager manager = null;

	private OutputConfiguratorManager(RPEConfiguration configuration) {
		configurators = new HashMap<String, IOutputConfigurator>();
		loadConfiguratorMap(configuration);
	}

	private void loadConfiguratorMap(RPEConfiguration configuration) {
		// A null configuration or one with no output section leaves the map empty, and the cached
		// instance keeps it empty.
		if (configuration == null || configuration.getOutputConfig() == null) {
			return;
		}
		
		for (RPEOutputConfiguration outputConfiguration : configuration.getOutputConfig().getOutputConfigurations()){
			RPEOutputConfigurator configurator = outputConfiguration.getConfigurator();
			String configuratorImplementation = 
			configurator.getProperty("implementation").getValue().getRawValue();
			ClassFactory<IOutputConfigurator> factory = new ClassFactory<IOutputConfigurator>();
			IOutputConfigurator configuratorInstance = null;
			try {
				configuratorInstance = factory.createInterfaceInst(IOutputConfigurator.class, configuratorImplementation); 
			} catch (RPEException e) {
				// The constructor throws before manager is assigned, so manager stays null and a
				// later getInstance call tries to load again.
				throw new LoadException(e);
			}
			
			configurators.put(outputConfiguration.getType(), configuratorInstance);
		}
	}

	public static OutputConfiguratorManager getInstance(RPEConfiguration configuration) {
		if (manager == null) {
			manager = new OutputConfiguratorManager(configuration);
		}
		return manager;
	}

	public Map<String, IOutputConfigurator> getConfigurators() {
		return configurators;
	}

	public IOutputConfigurator getConfigurator(String type) {
		// Returns null for a type that has no configurator.
		return configurators.get(type);
	}

}
