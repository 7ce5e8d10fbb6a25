package com.ibm.rational.rpe.common.data.expression;

/**
 * Script text, or, when it has a context, a data part naming an attribute of that context's
 * entity.
 */
public class ScriptExpressionPart {

	private String text = null;
	private String context = null;

	public ScriptExpressionPart(String text, String context) {
		this.text = text;
		this.context = context;
	}

	public String getText() {
		return text;
	}

	public String getContext() {
		return context;
	}

	public boolean isData() {
		return context != null;
	}
}
