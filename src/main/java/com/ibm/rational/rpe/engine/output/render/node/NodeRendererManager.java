/*
 * Maps the tags "paragraph", "text" and "comment" to one renderer instance each, created with the
 * manager. Lookup matches the tag exactly, case included, so "Text" or "table" finds nothing.
 */
package com.ibm.rational.rpe.engine.output.render.node;

import com.ibm.rational.rpe.engine.output.render.node.impl.CommentNodeRenderer;
import com.ibm.rational.rpe.engine.output.render.node.impl.ParagraphNodeRenderer;
import com.ibm.rational.rpe.engine.output.render.node.impl.TextNodeRenderer;

import java.util.HashMap;

/**
 * The node renderers, keyed by tag.
 */
public class NodeRendererManager {

	private HashMap<String, INodeRenderer> renderers = new HashMap<String, INodeRenderer>();

	public NodeRendererManager() {
		renderers.put("paragraph", new ParagraphNodeRenderer());
		renderers.put("text", new TextNodeRenderer());
		renderers.put("comment", new CommentNodeRenderer());
	}

	/**
	 * Returns null for an unknown tag.
	 */
	public INodeRenderer getNodeRenderer(String tag) {
		return renderers.get(tag);
	}
}
