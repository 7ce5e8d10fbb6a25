package com.ibm.rational.rpe.common.data.expression;

/**
 * Reads the attribute name of the entity held under the context id.
 */
public class DataExpression implements IExpression {

	private String context = null;
	private String name = null;

	public DataExpression(String context, String name) {
		this.context = context;
		this.name = name;
	}

	public String getContext() {
		return context;
	}

	public String getName() {
		return name;
	}
}
