package com.ibm.rational.rpe.common.data.expression;

import java.util.ArrayList;
import java.util.List;

/**
 * A script made of parts: script text, and data parts that stand for an attribute's value.
 */
public class ScriptExpression implements IExpression {

	private List<ScriptExpressionPart> parts = new ArrayList<ScriptExpressionPart>();

	public List<ScriptExpressionPart> getParts() {
		return parts;
	}
}
