/*
 * Checks OutputConfiguratorManager and the six configurators it builds from a configuration. Each
 * type name should map to the class named in its implementation property. A class that can't serve
 * as a configurator should end in LoadException. Each configurator should fill, update and
 * validate an output from its type's declared properties.
 */
package com.ibm.rational.rpe.engine.output.configurator;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.rational.rpe.api.docspec.RPEConfiguration;
import com.ibm.rational.rpe.api.docspec.RPEOutput;
import com.ibm.rational.rpe.api.docspec.RPEOutputConfig;
import com.ibm.rational.rpe.api.docspec.RPEOutputConfiguration;
import com.ibm.rational.rpe.api.docspec.RPEOutputConfigurator;
import com.ibm.rational.rpe.common.data.Property;
import com.ibm.rational.rpe.common.data.Value;
import com.ibm.rational.rpe.engine.load.LoadException;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OutputConfiguratorTest {

	/**
	 * Pairs of output type name and configurator class simple name; the class is looked up in the
	 * impl package that configuration prefixes.
	 */
	private static final String[][] TYPES = {{"Html", "HtmlOutputConfigurator"}, {"PDF", "PdfOutputConfigurator"},
			{"New PDF", "NewPdfOutputConfigurator"}, {"Text", "TextOutputConfigurator"},
			{"Word", "WordOutputConfigurator"}, {"XslFo", "XslFoOutputConfigurator"}};

	private static Property property(String name, String value, boolean required) {
		return new Property(name, null, new Value("", value), required);
	}

	/**
	 * Each type declares a required empty "path" and a "title" holding the type's name.
	 */
	private static RPEConfiguration configuration(String implementationOfLast) {
		RPEConfiguration config = new RPEConfiguration();
		config.setOutputConfig(new RPEOutputConfig());
		for (String[] type : TYPES) {
			RPEOutputConfigurator configurator = new RPEOutputConfigurator();
			configurator.addProperty(property("implementation", "com.ibm.rational.rpe.engine.output.configurator.impl." + type[1], false));
			RPEOutputConfiguration configuration = new RPEOutputConfiguration(type[0], configurator);
			configuration.addProperty(property("path", "", true));
			configuration.addProperty(property("title", type[0], false));
			config.getOutputConfig().getOutputConfigurations().add(configuration);
		}
		// A seventh entry named Other has only an implementation property, so a test can point it
		// at a class that can't serve as a configurator.
		if (implementationOfLast != null) {
			RPEOutputConfigurator configurator = new RPEOutputConfigurator();
			configurator.addProperty(property("implementation", implementationOfLast, false));
			config.getOutputConfig().getOutputConfigurations().add(new RPEOutputConfiguration("Other", configurator));
		}
		return config;
	}

	/**
	 * Clears the static manager, so each test's getInstance works from the configuration it passes
	 * rather than from a manager kept by an earlier test.
	 */
	@BeforeEach
	void resetManager() {
		OutputConfiguratorManager.manager = null;
	}

	@Test
	void managerKeysEachDeclaredConfiguratorByType() {
		OutputConfiguratorManager manager = OutputConfiguratorManager.getInstance(configuration(null));
		// One configurator per declared type, keyed by type name.
		assertEquals(6, manager.getConfigurators().size());
		for (String[] type : TYPES) {
			assertEquals(type[1], manager.getConfigurator(type[0]).getClass().getSimpleName());
		}
	}

	@Test
	void configurationWithoutOutputSectionGivesAnEmptyManager() {
		// With no output config set at all, the manager should come out empty rather than fail.
		assertTrue(OutputConfiguratorManager.getInstance(new RPEConfiguration()).getConfigurators().isEmpty());
	}

	@Test
	void configuratorThatCannotBeCreatedEndsInLoadException() {
		// A class that doesn't exist and an existing class that is not a configurator must both
		// end in LoadException.
		assertThrows(LoadException.class, () -> OutputConfiguratorManager.getInstance(configuration("no.such.Configurator")));
		assertThrows(LoadException.class, () -> OutputConfiguratorManager.getInstance(configuration("java.lang.String")));
	}

	@Test
	void eachTypeConfiguresUpdatesAndValidates() {
		RPEConfiguration config = configuration(null);
		for (String[] type : TYPES) {
			IOutputConfigurator configurator = OutputConfiguratorManager.getInstance(config).getConfigurator(type[0]);
			RPEOutput output = new RPEOutput();
			// configure on an empty output adds the declared properties in declared order, with
			// title carrying the type name. validate then reports only path, which is required and
			// empty.
			configurator.configure(output, config);
			assertEquals(List.of("path", "title"), output.getProperties());
			assertEquals(type[0], output.getProperty("title").getValue().getRawValue());
			assertEquals(List.of("path"), names(configurator.validate(output, config).getProperties()));

			RPEOutput declared = new RPEOutput();
			declared.addProperty(property("type", type[0], false));
			declared.addProperty(property("driver", "d", false));
			declared.addProperty(property("stale", "s", false));
			declared.addProperty(property("path", "out", false));
			// update should drop stale, which no type declares, keep type and driver first, keep
			// the output's own path value "out", and append the missing title.
			configurator.update(declared, config);
			assertEquals(List.of("type", "driver", "path", "title"), declared.getProperties());
			assertEquals("out", declared.getProperty("path").getValue().getRawValue());
			// With path now non-empty, validation should find nothing missing.
			assertTrue(configurator.validate(declared, config).getProperties().isEmpty());
		}
	}

	private static List<String> names(List<Property> properties) {
		return properties.stream().map(Property::getName).toList();
	}
}
