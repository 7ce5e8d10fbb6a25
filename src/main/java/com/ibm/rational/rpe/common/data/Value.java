package com.ibm.rational.rpe.common.data;

/**
 * A raw text value; an expression-valued property's Value holds its IExpression as content.
 */
public class Value {

	private String type = null;
	private String rawValue = null;
	private Object content = null;

	public Value(String type, String rawValue) {
		this.type = type;
		this.rawValue = rawValue;
	}

	public String getType() {
		return type;
	}

	public String getRawValue() {
		return rawValue;
	}

	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}
}
