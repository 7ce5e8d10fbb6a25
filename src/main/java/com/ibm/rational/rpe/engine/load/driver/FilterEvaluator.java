package com.ibm.rational.rpe.engine.load.driver;

import com.ibm.rational.rpe.common.template.model.TemplateVariable;
import com.ibm.rational.rpe.common.utils.RPEException;
import com.ibm.rational.rpe.engine.evaluator.EvaluationContext;

import java.util.Collections;
import java.util.Map;

import javax.script.Bindings;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * Evaluates scripts with the script engine of a given name.
 */
public class FilterEvaluator {

	private ScriptEngine engine = null;

	private FilterEvaluator(ScriptEngine engine) {
		this.engine = engine;
	}

	public static FilterEvaluator createEngine(String name) {
		return new FilterEvaluator(new ScriptEngineManager().getEngineByName(name));
	}

	/**
	 * Evaluates the native filter with the context's template variables bound under their names.
	 */
	public String evaluateVariableFilter(String filter, EvaluationContext context) throws RPEException {
		Object result = evaluate(filter, context, Collections.<String, Object>emptyMap());
		return result == null ? null : result.toString();
	}

	/**
	 * Evaluates the script with the context's template variables and the given values bound
	 * under their names. A script error is an RPEException.
	 */
	public Object evaluate(String script, EvaluationContext context, Map<String, ?> values) throws RPEException {
		Bindings bindings = engine.createBindings();
		if (context != null && context.getTemplateVariables() != null) {
			for (TemplateVariable variable : context.getTemplateVariables()) {
				bindings.put(variable.getName(), variable.getValue());
			}
		}
		bindings.putAll(values);
		try {
			return engine.eval(script, bindings);
		} catch (ScriptException e) {
			throw new RPEException(e);
		}
	}
}
