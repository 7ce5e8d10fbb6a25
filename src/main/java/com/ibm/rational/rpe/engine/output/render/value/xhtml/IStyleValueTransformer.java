/*
 * Maps one style property value string to another string.
 */
package com.ibm.rational.rpe.engine.output.render.value.xhtml;

public interface IStyleValueTransformer {

	public String transform(String propValue);
}
