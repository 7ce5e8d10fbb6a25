/*
 * A variable's name and text value; FilterEvaluator binds the value under the name before it runs
 * a script.
 */
package com.ibm.rational.rpe.common.template.model;

public class TemplateVariable {

	private String name = null;
	private String value = null;

	public TemplateVariable(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
