package com.ibm.rational.rpe.engine.evaluator;

import com.ibm.rational.rpe.common.data.Value;
import com.ibm.rational.rpe.common.data.expression.DataExpression;
import com.ibm.rational.rpe.common.data.expression.IExpression;
import com.ibm.rational.rpe.common.data.expression.ScriptExpression;
import com.ibm.rational.rpe.common.data.expression.ScriptExpressionPart;
import com.ibm.rational.rpe.common.template.model.FormatInfo;
import com.ibm.rational.rpe.common.utils.RPEException;
import com.ibm.rational.rpe.engine.data.model.Entity;
import com.ibm.rational.rpe.engine.load.driver.FilterEvaluator;

import java.util.HashMap;

/**
 * Evaluates data and script expressions in an evaluation context. A null result means no value.
 */
public class Evaluator {

	// created at the first script, then kept: each evaluation binds its values afresh
	private FilterEvaluator scriptEngine = null;

	public Value evaluate(IExpression expression, EvaluationContext context) throws RPEException {
		if (expression instanceof DataExpression) {
			DataExpression data = (DataExpression) expression;
			String value = readAttribute(data.getContext(), data.getName(), context);
			return value == null ? null : new Value("", value);
		}
		// A script's data parts stand as their attribute's name, with the value bound under it.
		StringBuilder script = new StringBuilder();
		HashMap<String, String> values = new HashMap<String, String>();
		for (ScriptExpressionPart part : ((ScriptExpression) expression).getParts()) {
			if (part.isData()) {
				values.put(part.getText(), readAttribute(part.getContext(), part.getText(), context));
			}
			script.append(part.getText());
		}
		if (scriptEngine == null) {
			scriptEngine = FilterEvaluator.createEngine("JavaScript");
		}
		Object result = scriptEngine.evaluate(script.toString(), context, values);
		return result == null ? null : new Value("", result.toString());
	}

	/**
	 * The content form of evaluate; it evaluates alike.
	 */
	public Value evaluate(IExpression expression, EvaluationContext context, boolean content, FormatInfo format) throws RPEException {
		return evaluate(expression, context);
	}

	private String readAttribute(String contextId, String name, EvaluationContext context) throws RPEException {
		Entity entity = context.getEntity(contextId);
		if (entity == null) {
			throw new RPEException("No data in the context " + contextId);
		}
		return entity.getAttribute(name);
	}
}
