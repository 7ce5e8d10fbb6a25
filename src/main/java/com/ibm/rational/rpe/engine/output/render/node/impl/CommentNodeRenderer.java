/*
 * Forwards a comment node to the driver: begin and end open and close the comment. Each token
 * rendered between them adds its value's raw string with the token's format, and WordCOMDriver
 * appends these into one comment text. The tag is ignored.
 */
package com.ibm.rational.rpe.engine.output.render.node.impl;

import com.ibm.rational.rpe.common.template.model.FormatInfo;
import com.ibm.rational.rpe.engine.output.driver.IOutputDriver;
import com.ibm.rational.rpe.engine.output.render.RenderToken;
import com.ibm.rational.rpe.engine.output.render.node.INodeRenderer;
import com.ibm.rational.rpe.engine.output.render.value.ValueRendererManager;

public class CommentNodeRenderer implements INodeRenderer {

	public void begin(String tag, FormatInfo format, IOutputDriver driver) {
		driver.beginComment(format);
	}

	public void end(String tag, FormatInfo format, IOutputDriver driver) {
		driver.endComment(format);
	}

	public void render(RenderToken token, IOutputDriver driver, ValueRendererManager valueRendererManager) {
		driver.putComment(token.getValue().getRawValue(), token.getFormat());
	}
}
