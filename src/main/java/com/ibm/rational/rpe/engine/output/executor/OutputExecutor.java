/*
 * Takes output commands off the session's output queue on its own thread and renders each one to
 * the driver, using the node renderer registered for the command's tag. Before each command, run
 * honors a pause (waiting on this object until resumeOutput or finish notifies it) and a forced
 * stop. When MC monitoring is enabled, it also polls the remote job status for cancel or pause
 * requests and sends live signals. Format info and features are evaluated against the command's
 * context only when they contain expression-typed properties, and two maps cache which ones need
 * no work. The loop ends normally when the queue is empty after finish, or early on the first
 * failure, which leaves success false.
 */
package com.ibm.rational.rpe.engine.output.executor;

import com.ibm.rational.rpe.api.docgen.mc.MCData;
import com.ibm.rational.rpe.api.docspec.RPEListener;
import com.ibm.rational.rpe.common.data.Feature;
import com.ibm.rational.rpe.common.data.Property;
import com.ibm.rational.rpe.common.data.Value;
import com.ibm.rational.rpe.common.data.expression.DataExpression;
import com.ibm.rational.rpe.common.data.expression.IExpression;
import com.ibm.rational.rpe.common.data.expression.ScriptExpression;
import com.ibm.rational.rpe.common.data.expression.ScriptExpressionPart;
import com.ibm.rational.rpe.common.log.RPELog;
import com.ibm.rational.rpe.common.resources.Messages;
import com.ibm.rational.rpe.common.template.model.FormatInfo;
import com.ibm.rational.rpe.common.template.model.Template;
import com.ibm.rational.rpe.common.utils.PropertyUtils;
import com.ibm.rational.rpe.common.utils.RPEException;
import com.ibm.rational.rpe.engine.core.EngineInterruptedException;
import com.ibm.rational.rpe.engine.core.mc.MCRequestDispatcher;
import com.ibm.rational.rpe.engine.evaluator.EvaluationContext;
import com.ibm.rational.rpe.engine.output.OutputCommand;
import com.ibm.rational.rpe.engine.output.OutputException;
import com.ibm.rational.rpe.engine.output.driver.IOutputDriver;
import com.ibm.rational.rpe.engine.output.plan.OutputSession;
import com.ibm.rational.rpe.engine.output.render.RenderToken;
import com.ibm.rational.rpe.engine.output.render.RendererUtils;
import com.ibm.rational.rpe.engine.output.render.node.INodeRenderer;

import java.util.HashMap;
import java.util.List;

public class OutputExecutor extends Thread {
	private OutputSession session;
	/**
	 * Written by the synchronized control methods from other threads and read by the run loop
	 * without locking, hence volatile.
	 */
	private volatile boolean finished;
	private volatile boolean paused;
	private volatile boolean stopped;
	private IOutputDriver driver;
	private Value emptyValue;
	/**
	 * Holds only formats found to need no evaluation; the feature map caches true or false per
	 * feature.
	 */
	private HashMap<FormatInfo, Boolean> registeredFormatInfo;
	private HashMap<Feature, Boolean> registeredFeature;
	private int commandCount;
	private boolean success;
	private MCData mcdata;
	/**
	 * Starting at 0 makes the first MC status check happen on the first command once monitoring is
	 * active.
	 */
	private long lastMCCheck;
	private RPEListener listener;
	private boolean monitorMCEvents;
	
	public OutputExecutor(OutputSession session, IOutputDriver driver) {
		finished = false;
		paused = false;
		stopped = false;
		registeredFormatInfo = new HashMap<FormatInfo, Boolean>();
		registeredFeature = new HashMap<Feature, Boolean>();
		commandCount = 0;
		success = true;
		mcdata = null;
		lastMCCheck = 0;
		listener = null;
		monitorMCEvents = false;
		
		this.session = session;
		this.driver = driver;
		emptyValue = new Value("","");
	}

	public synchronized void setProgressListener(RPEListener listener) {
		this.listener = listener;
	}
	
	public boolean isSuccess() {
		return success;
	}
	
	public void beginOutput(Template template) {
		commandCount = 0;
		driver.startDocument(template);
	}

	public void endOutput() {
		driver.endDocument();
	}

	/**
	 * Returns true if the feature or any descendant has an expression-typed property, caching the
	 * answer for each feature visited. Example: a parent with no expressions whose child has one
	 * yields true, and both are cached as true.
	 */
	private boolean needsEvaluation(Feature feature) {
		Boolean b = registeredFeature.get(feature);
		if (b != null) return b.booleanValue();
		
		List<Property> propToEval = PropertyUtils.findPropertiesByType(feature, "expression");
		if (propToEval.size() > 0) {
			registeredFeature.put(feature, Boolean.TRUE);
			return true;
		} else {
			for (Feature childFeature: feature.getFeatures()) {
				if (needsEvaluation(childFeature)) {
					registeredFeature.put(feature, Boolean.TRUE);
					return true;
				}
			}
		}
		registeredFeature.put(feature, Boolean.FALSE);
		return false;
	}

	
	/**
	 * Builds a new feature rather than changing the input. Plain properties are reused as-is, and
	 * expression properties are replaced by their evaluated values. Children needing no evaluation
	 * come back as the same instances, so shared template features stay valid for later contexts.
	 */
	private Feature evaluateFeature(Feature feature, EvaluationContext context) throws RPEException {
		if (!needsEvaluation(feature)) {
			return feature;
		}
		
		Feature evaluatedFeature = new Feature();
		evaluatedFeature.setTag(feature.getTag());
	
		for (Property property: feature.getProperties()) {
			if (property.getType() == null ||
					!property.getType().equals("expression")) {
				evaluatedFeature.addProperty(property);
			} else {
				IExpression expToEval = (IExpression) property.getValue().getContent();
				Property evaluatedProperty = new Property();
				evaluatedProperty.setName(property.getName());
				Value val = session.getEvaluator().evaluate(expToEval, context);
				evaluatedProperty.setValue(val);
				evaluatedFeature.addProperty(evaluatedProperty);
			}
		}
		
		for (Feature childFeature: feature.getFeatures()) {		
			Feature evaluatedChildFeature = evaluateFeature(childFeature, context);
			evaluatedFeature.addFeature(evaluatedChildFeature);
		}
		return evaluatedFeature;
	}
	
	
	/**
	 * Formats that need evaluation are never put in the map, so they are re-evaluated on every
	 * call, because the result depends on the context. A format with no features counts as needing
	 * none and is cached.
	 */
	private FormatInfo evaluateFormatInfo(FormatInfo format, EvaluationContext context) throws RPEException {
		Boolean isRegistered = registeredFormatInfo.get(format);
		if (isRegistered != null) return format;
		
		// Comes after the lookup because a null key is never stored, so a null format falls
		// through to here.
		if (format == null) return null;
		
		boolean needEval = false;
		for (Feature feature: format.getFeatures()) {
			needEval = needsEvaluation(feature);
			if (needEval) {
				break;
			}
		}
		
		if (!needEval) {
			registeredFormatInfo.put(format, Boolean.TRUE);
			return format;
		}
		
		FormatInfo fi = new FormatInfo();
		for (Feature feature: format.getFeatures()) {
			Feature evaluatedFeature = evaluateFeature(feature, context);
			fi.addFeature(evaluatedFeature);
		}			
		
		return fi;
	}
	
	
	/**
	 * Changes the format only for data-expression content whose "data formatting" property is
	 * exactly "source". It then returns a copy with bold, italic, underline and strikethrough set
	 * to "false"; every other case returns the format unchanged.
	 */
	private FormatInfo prepareFormatInfo(FormatInfo format, IExpression content) {
		if (content == null) return format;
		
		if (!(content instanceof DataExpression)) {
			return format;
		}
		
		Property prop = RendererUtils.getProperty(format, session.getMetadata(), "data formatting", "global");
		if (prop == null) {
			return format;
		}
		
		String formatting = prop.getValue().getRawValue();
		if (formatting == null || !formatting.equals("source")) return format;
		
		FormatInfo result = format.copyFormatInfo();
		
		Value valueFalse = new Value("","false");
		
		PropertyUtils.setProperty(result, "bold", valueFalse);
		PropertyUtils.setProperty(result, "italic", valueFalse);
		PropertyUtils.setProperty(result, "underline", valueFalse);
		PropertyUtils.setProperty(result, "strikethrough", valueFalse);
		
		return result;		
	}
	
	private void executeCommand(OutputCommand command) throws RPEException {
		String tag = command.getTag();
		// Set first so the renderer and evaluator work against this command's context.
		session.setContext(command.getContext());
		
		INodeRenderer nodeRenderer = session.getNodeRendererManager().getNodeRenderer(tag);
		if (nodeRenderer == null) {
			// An unknown tag is logged and skipped rather than treated as a failure, so output
			// continues.
			RPELog.getInstance().logMessage("3090", new String[] {tag}, null, Messages.getInstance());				
			return;
		}
		String type = command.getType();
		FormatInfo format = evaluateFormatInfo(command.getFormat(), command.getContext());
		
		if (type == "begin") {
			nodeRenderer.begin(tag, format, driver);
		} else if (type == "end") {
			nodeRenderer.end(tag, format, driver);
		} else {
			// Evaluation receives the format before the source-formatting overrides are applied.
			Value value = session.getEvaluator().evaluate(command.getContent(), command.getContext(), true, format);	
			format = prepareFormatInfo(format, command.getContent());
			if (value == null) value = emptyValue;
			Feature sourceContext = null;
			IExpression content = command.getContent();		
			// The source context is looked up from the data expression's context key, or from the
			// first data part of a script that maps to one. The "" key is the fallback.
			if (content instanceof DataExpression) {
				DataExpression dexpr = (DataExpression)content;
				sourceContext = command.getContext().getSourceContext().get(dexpr.getContext());
			} else if (content instanceof ScriptExpression) {
				ScriptExpression sexpr = (ScriptExpression)content;
				for (ScriptExpressionPart part:sexpr.getParts()) {
					if (part.isData()) {
						sourceContext = command.getContext().getSourceContext().get(part.getContext());
						if (sourceContext!=null) {
							break;
						}
					}
				}
			}
			if (sourceContext == null) {
				sourceContext = command.getContext().getSourceContext().get("");
			}

			RenderToken token = new RenderToken(value, format, session.getMetadata(), sourceContext);
			nodeRenderer.render(token, driver, session.getValueRendererManager());
		}			
	}
	
	/**
	 * Clearing paused lets a paused run thread leave its wait and see finished.
	 */
	public synchronized void finish() {
		paused = false;
		finished = true; 
		notify();
	}
	
	/**
	 * Takes effect only when run next checks the flag, which happens while the queue has commands.
	 */
	public synchronized void pauseOutput() {
		paused = true;
	}

	
	public synchronized void resumeOutput() {
		paused = false;
		notify();
	}

	/**
	 * Polls the job status every 2 seconds. A local stop or a cancel request throws
	 * EngineInterruptedException, and a resume request sets the status back to running and
	 * returns. Any other status sends a live signal. An RPEException from the dispatcher
	 * propagates to run, where it ends the wait and counts as an MC error.
	 */
	private void handleAdminRequestedWait(MCData mcdata, RPEListener listener) throws RPEException, EngineInterruptedException {
		MCRequestDispatcher.updateJobStatus(mcdata, "http://www.ibm.com/rational/rpe/mc:paused");
		if (listener != null) {
			listener.progress(Messages.getInstance().getMessage("engine.core.paused.admin"));
		}

		// while job is paused administratively, keep sending live signals to prevent
		// service from flagging it as orphan
		while (true) {
			try {
				Thread.sleep(2000); // 2 sec
			} catch (InterruptedException e) {
				// do nothing
			}
			
			// check for user stop request
			if (stopped) {
				throw new EngineInterruptedException();
			}			

			String status = MCRequestDispatcher.getJobStatus(mcdata);
			if (status != null && status.equals("http://www.ibm.com/rational/rpe/mc:request_cancel")) {
				if (listener != null) {
					listener.progress(Messages.getInstance().getMessage("engine.core.cancelled.admin"));
				}
				throw new EngineInterruptedException();
			}
			if (status != null && status.equals("http://www.ibm.com/rational/rpe/mc:request_resume")) {
				if (listener != null) {
					listener.progress(Messages.getInstance().getMessage("engine.core.resumed"));
				}
				MCRequestDispatcher.updateJobStatus(mcdata, "http://www.ibm.com/rational/rpe/mc:running");
				return;
			}
			MCRequestDispatcher.sendLiveSignal(mcdata);
		}
	}
	
	@Override
	public void run() {
		// The loop keeps checking the queue until it finds it empty after finish was called.
		success = true;
		while(true) {
			if (!session.getOutputQueue().isEmpty()) {
				if (paused) {
					RPELog.getInstance().logMessage("3091", null, null, Messages.getInstance());
					synchronized(this) {
						try {
							while (paused) {
								wait();
							}
						} catch (InterruptedException e) {
							throw new OutputException(e);
						}
					}
					// When finish arrives during a pause, run returns without executing the
					// commands still queued, and success keeps its current value.
					if (finished) {
						RPELog.getInstance().logMessage("3092", null, null, Messages.getInstance());
						return;
					} else {
						RPELog.getInstance().logMessage("3093", null, null, Messages.getInstance());
					}
				}
				if (stopped) {
					success = false;
					return;
				}
				if (monitorMCEvents && mcdata != null && mcdata.isEnabled()) {
					// some MC data are available, check for cancel or pause requests from server every X seconds
					long now = System.currentTimeMillis();				
					// The interval is in seconds, so an interval of 30 allows a check once more
					// than 30000 ms have passed. lastMCCheck moves only after a successful
					// exchange, so after an error the next command checks again at once.
					if (now - lastMCCheck > mcdata.getCheckInterval() * 1000L) {				
						try {
							String status = MCRequestDispatcher.getJobStatus(mcdata);
							if (status != null && status.equals("http://www.ibm.com/rational/rpe/mc:request_cancel")) {
								if (listener != null) {
									listener.progress(Messages.getInstance().getMessage("engine.core.cancelled.admin"));
								}
								throw new EngineInterruptedException();
							}
							if (status != null && status.equals("http://www.ibm.com/rational/rpe/mc:request_pause")) {
								handleAdminRequestedWait(mcdata, listener);//throws RPEException, EngineInterruptedException
							}
							MCRequestDispatcher.sendLiveSignal(mcdata);
							lastMCCheck = System.currentTimeMillis();										
						} catch (RPEException e) {
							// Once errors disable the MC data, the isEnabled guard above skips all
							// further checks. This is why the message is logged only once.
							mcdata.incErrorCount();
							// error in MC communication are not critical to the generation but
							// need to be logged once.
							if (!mcdata.isEnabled()) {
								//just log once the number of retry has expired
								RPELog.getInstance().logMessage("3513", null, null, Messages.getInstance());

							}
						} catch (EngineInterruptedException e) {
							// A cancel ends output with success false and marks the executor
							// finished.
							success =  false;
							finished = true;
							return;
						}
					}
				}
				try {
					executeCommand(session.getOutputQueue().pop());
					int count = session.getOutputQueue().size();
					// The count is tested before incrementing, so the progress message appears
					// after 1000, 2000, … commands have run, reporting the remaining queue size.
					if (commandCount != 0 && commandCount % 1000 == 0) {
						RPELog.getInstance().logMessage("3094", new String[] {Integer.toString(commandCount), Integer.toString(count)},
								null, Messages.getInstance());
					}
					commandCount++;
				} catch (RPEException e) {
					// The first evaluation or output failure abandons all remaining queued
					// commands.
					success = false;
					RPELog.getInstance().logMessage("3095", null, e, Messages.getInstance());
					finished = true;
					return;
				} catch (OutputException e) {
					success = false;
					RPELog.getInstance().logMessage("3096", null, e, Messages.getInstance());
					finished = true;
					return;
				}
			} else if (finished) {
				// Caches and the session context are cleared only on normal completion, not on the
				// early returns.
				registeredFormatInfo.clear();
				registeredFeature.clear();
				session.setContext(null);
				RPELog.getInstance().logMessage("3097", null, null, Messages.getInstance());
				return;
			}
		}
	}

	public synchronized void setMCData(MCData mcdata) {
		this.mcdata = mcdata;
	}

	public synchronized void forceStop() {
		stopped = true;
	}

	public synchronized void setMonitorMCEvents(boolean monitorMCEvents) {
		this.monitorMCEvents = monitorMCEvents;
	}
}
