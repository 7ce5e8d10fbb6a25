/*
 * Commands go into a concurrent deque, so producers and the executor thread can use it at the same
 * time. The renderers, evaluator and metadata are created along with the session, one set per
 * session.
 */
package com.ibm.rational.rpe.engine.output.plan;

import com.ibm.rational.rpe.common.template.model.FormatInfo;
import com.ibm.rational.rpe.engine.evaluator.EvaluationContext;
import com.ibm.rational.rpe.engine.evaluator.Evaluator;
import com.ibm.rational.rpe.engine.output.OutputCommand;
import com.ibm.rational.rpe.engine.output.render.node.NodeRendererManager;
import com.ibm.rational.rpe.engine.output.render.value.ValueRendererManager;

import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * What an output run shares: the command queue that callers add() to and the executor pop()s,
 * the current context, the renderers, the evaluator and the default format (metadata).
 */
public class OutputSession {

	private ConcurrentLinkedDeque<OutputCommand> outputQueue = new ConcurrentLinkedDeque<OutputCommand>();
	/**
	 * Stays null until setContext is called.
	 */
	private EvaluationContext context = null;
	private NodeRendererManager nodeRendererManager = new NodeRendererManager();
	private ValueRendererManager valueRendererManager = new ValueRendererManager();
	private Evaluator evaluator = new Evaluator();
	/**
	 * Empty by default; RendererUtils.getProperty falls back to it when a command's format lacks
	 * the property, as WordCOMDriver.putText does for bold.
	 */
	private FormatInfo metadata = new FormatInfo();

	public ConcurrentLinkedDeque<OutputCommand> getOutputQueue() {
		return outputQueue;
	}

	public EvaluationContext getContext() {
		return context;
	}

	public void setContext(EvaluationContext context) {
		this.context = context;
	}

	public NodeRendererManager getNodeRendererManager() {
		return nodeRendererManager;
	}

	public ValueRendererManager getValueRendererManager() {
		return valueRendererManager;
	}

	public Evaluator getEvaluator() {
		return evaluator;
	}

	public FormatInfo getMetadata() {
		return metadata;
	}
}
