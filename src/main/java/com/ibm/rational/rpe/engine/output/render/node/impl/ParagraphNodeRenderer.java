/*
 * Forwards paragraph begin and end to the driver with the command's format. The paragraph's
 * content comes from the other renderers, whose commands are queued between the begin and the end.
 */
package com.ibm.rational.rpe.engine.output.render.node.impl;

import com.ibm.rational.rpe.common.template.model.FormatInfo;
import com.ibm.rational.rpe.engine.output.driver.IOutputDriver;
import com.ibm.rational.rpe.engine.output.render.RenderToken;
import com.ibm.rational.rpe.engine.output.render.node.INodeRenderer;
import com.ibm.rational.rpe.engine.output.render.value.ValueRendererManager;

/**
 * A paragraph holds what is rendered between its begin and end; it renders no value itself.
 */
public class ParagraphNodeRenderer implements INodeRenderer {

	public void begin(String tag, FormatInfo format, IOutputDriver driver) {
		driver.beginParagraph(format);
	}

	public void end(String tag, FormatInfo format, IOutputDriver driver) {
		driver.endParagraph(format);
	}

	/**
	 * Left empty, so a render command tagged paragraph writes nothing.
	 */
	public void render(RenderToken token, IOutputDriver driver, ValueRendererManager valueRendererManager) {
	}
}
