/*
 * A renderer gets the tag and format when its node opens and closes, and a token for content. A
 * renderer with nothing to emit for a step leaves that method empty.
 */
package com.ibm.rational.rpe.engine.output.render.node;

import com.ibm.rational.rpe.common.template.model.FormatInfo;
import com.ibm.rational.rpe.engine.output.driver.IOutputDriver;
import com.ibm.rational.rpe.engine.output.render.RenderToken;
import com.ibm.rational.rpe.engine.output.render.value.ValueRendererManager;

/**
 * Turns the output commands of one tag into driver calls.
 */
public interface INodeRenderer {

	public void begin(String tag, FormatInfo format, IOutputDriver driver);

	public void end(String tag, FormatInfo format, IOutputDriver driver);

	public void render(RenderToken token, IOutputDriver driver, ValueRendererManager valueRendererManager);
}
