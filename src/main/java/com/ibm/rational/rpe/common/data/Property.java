/*
 * Holds a name, a type, a Value and a required flag; after construction only the name and the
 * Value can be replaced. The no-argument constructor leaves every field null and required false,
 * and PropertyUtils.setProperty changes values in place through setValue.
 */
package com.ibm.rational.rpe.common.data;

/**
 * A named value. The type "expression" marks a value whose content is evaluated.
 */
public class Property {

	private String name = null;
	private String type = null;
	private Value value = null;
	private boolean required = false;

	public Property() {
	}

	public Property(String name, String type, Value value, boolean required) {
		this.name = name;
		this.type = type;
		this.value = value;
		this.required = required;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public Value getValue() {
		return value;
	}

	public void setValue(Value value) {
		this.value = value;
	}

	public boolean isRequired() {
		return required;
	}
}
