package com.ibm.rational.rpe.engine.output;

import com.ibm.rational.rpe.common.data.expression.IExpression;
import com.ibm.rational.rpe.common.template.model.FormatInfo;
import com.ibm.rational.rpe.engine.evaluator.EvaluationContext;

/**
 * One step of the output: type "begin" or "end" opens or closes the tag's node, any other type
 * renders the content. The executor compares the type with ==, so pass the literals.
 */
public class OutputCommand {

	private String tag = null;
	private String type = null;
	private FormatInfo format = null;
	private IExpression content = null;
	private EvaluationContext context = null;

	public OutputCommand(String tag, String type, FormatInfo format, IExpression content, EvaluationContext context) {
		this.tag = tag;
		this.type = type;
		this.format = format;
		this.content = content;
		this.context = context;
	}

	public String getTag() {
		return tag;
	}

	public String getType() {
		return type;
	}

	public FormatInfo getFormat() {
		return format;
	}

	public IExpression getContent() {
		return content;
	}

	public EvaluationContext getContext() {
		return context;
	}
}
