package com.ibm.rational.rpe.engine.output.render.value;

/**
 * Handed to the node renderers; the renderers here don't use it.
 */
public class ValueRendererManager {
}
