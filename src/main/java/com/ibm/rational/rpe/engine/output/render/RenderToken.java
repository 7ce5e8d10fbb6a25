package com.ibm.rational.rpe.engine.output.render;

import com.ibm.rational.rpe.common.data.Feature;
import com.ibm.rational.rpe.common.data.Value;
import com.ibm.rational.rpe.common.template.model.FormatInfo;

/**
 * A value to render with its format. The node renderers here read neither the metadata nor the
 * source context.
 */
public class RenderToken {

	private Value value = null;
	private FormatInfo format = null;

	public RenderToken(Value value, FormatInfo format, FormatInfo metadata, Feature sourceContext) {
		this.value = value;
		this.format = format;
	}

	public Value getValue() {
		return value;
	}

	public FormatInfo getFormat() {
		return format;
	}
}
