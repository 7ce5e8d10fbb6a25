/*
 * Builds an RPEConfiguration that declares six output types, then uses the "New PDF" one to write
 * lines read from standard input as PDF paragraphs. The configurator named by that type fills an
 * RPEOutput, and the path from the first argument goes into it. Properties that validation returns
 * are printed as required ones left empty. A NewPdfDriver and an OutputExecutor share one
 * OutputSession, and each input line becomes OutputCommands added to that session's output queue
 * after start. The code then calls finish, join, endOutput and finalizeSession in that order.
 */
package com.ibm.rational.rpe.example;

import com.ibm.rational.rpe.api.docgen.mc.MCData;
import com.ibm.rational.rpe.api.docspec.RPEConfiguration;
import com.ibm.rational.rpe.api.docspec.RPEOutput;
import com.ibm.rational.rpe.api.docspec.RPEOutputConfig;
import com.ibm.rational.rpe.api.docspec.RPEOutputConfiguration;
import com.ibm.rational.rpe.api.docspec.RPEOutputConfigurator;
import com.ibm.rational.rpe.common.data.Property;
import com.ibm.rational.rpe.common.data.Value;
import com.ibm.rational.rpe.common.data.expression.DataExpression;
import com.ibm.rational.rpe.common.template.model.Template;
import com.ibm.rational.rpe.engine.data.model.Entity;
import com.ibm.rational.rpe.engine.evaluator.EvaluationContext;
import com.ibm.rational.rpe.engine.output.OutputCommand;
import com.ibm.rational.rpe.engine.output.configurator.IOutputConfigurator;
import com.ibm.rational.rpe.engine.output.configurator.OutputConfiguratorManager;
import com.ibm.rational.rpe.engine.output.driver.pdf.NewPdfDriver;
import com.ibm.rational.rpe.engine.output.executor.OutputExecutor;
import com.ibm.rational.rpe.engine.output.plan.OutputSession;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Queue;

/**
 * Writes the paragraphs read from standard input, one a line, to a PDF; a line starting with "#"
 * is a comment on the paragraph before it. Arguments: the PDF path, and optionally a management
 * console job URL.
 */
public class NewPdfExample {

	private static final String[][] OUTPUT_TYPES = {{"Html", "HtmlOutputConfigurator"}, {"PDF", "PdfOutputConfigurator"},
			{"New PDF", "NewPdfOutputConfigurator"}, {"Text", "TextOutputConfigurator"},
			{"Word", "WordOutputConfigurator"}, {"XslFo", "XslFoOutputConfigurator"}};

	public static void main(String[] args) throws Exception {
		RPEConfiguration config = new RPEConfiguration();
		config.setOutputConfig(new RPEOutputConfig());
		for (String[] outputType : OUTPUT_TYPES) {
			RPEOutputConfigurator configurator = new RPEOutputConfigurator();
			// The "implementation" property, marked required, carries the full class name, for
			// example
			// "com.ibm.rational.rpe.engine.output.configurator.impl.NewPdfOutputConfigurator" for
			// "New PDF".
			configurator.addProperty(new Property("implementation", null,
					new Value("", "com.ibm.rational.rpe.engine.output.configurator.impl." + outputType[1]), true));
			RPEOutputConfiguration configuration = new RPEOutputConfiguration(outputType[0], configurator);
			if (outputType[0].equals("New PDF")) {
				// Only "New PDF" declares these: "path" is required and starts with an empty raw
				// value, while "macro" is optional.
				configuration.addProperty(new Property("path", null, new Value("", ""), true));
				configuration.addProperty(new Property("macro", null, new Value("", ""), false));
			}
			config.getOutputConfig().getOutputConfigurations().add(configuration);
		}

		RPEOutput output = new RPEOutput();
		IOutputConfigurator configurator = OutputConfiguratorManager.getInstance(config).getConfigurator("New PDF");
		configurator.configure(output, config);
		// Precondition: at least one argument is given, since args[0] is read here without a
		// length check.
		output.getProperty("path").setValue(new Value("", args[0]));
		ArrayList<String> empty = new ArrayList<String>();
		// Collects the names of the properties that validate returns, and the message below
		// reports them as required ones that are still empty.
		for (Property property : configurator.validate(output, config).getProperties()) {
			empty.add(property.getName());
		}
		System.out.println("Required properties left empty: " + empty);

		OutputSession session = new OutputSession();
		NewPdfDriver driver = new NewPdfDriver();
		driver.setOutput(output);
		driver.initializeSession(session);
		OutputExecutor executor = new OutputExecutor(session, driver);
		executor.setProgressListener(System.out::println);
		if (args.length > 1) {
			// With MCData(args[1], 2, 3), the check interval is 2 seconds, and isEnabled turns
			// false once the error count reaches 3.
			executor.setMCData(new MCData(args[1], 2, 3));
			executor.setMonitorMCEvents(true);
		}
		// An empty Template, so no template variables are available to scripts.
		executor.beginOutput(new Template());
		executor.start();

		Queue<OutputCommand> queue = session.getOutputQueue();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		boolean paragraphOpen = false;
		String line;
		while ((line = in.readLine()) != null) {
			// A line "#  note" is a comment with text "note", because the "#" is dropped and the
			// rest is trimmed.
			boolean comment = line.startsWith("#");
			Entity entity = new Entity();
			// Each line gets a new entity and context, so the DataExpression("line", "text") on
			// its commands reads that line's own text.
			entity.setAttribute("text", comment ? line.substring(1).trim() : line);
			EvaluationContext context = new EvaluationContext();
			context.setContext("line", entity);
			DataExpression text = new DataExpression("line", "text");
			// A comment is emitted as a begin, render, end group and skips the paragraph logic, so
			// the open paragraph stays open. For input "A", "# c", "B" the order is: begin A,
			// render A, comment c, end A, begin B, render B, end B.
			if (comment) {
				queue.add(new OutputCommand("comment", "begin", null, null, context));
				queue.add(new OutputCommand("comment", "render", null, text, context));
				queue.add(new OutputCommand("comment", "end", null, null, context));
				continue;
			}
			// a paragraph ends when the next one begins, after the comments on it
			if (paragraphOpen) {
				queue.add(new OutputCommand("paragraph", "end", null, null, context));
			}
			queue.add(new OutputCommand("paragraph", "begin", null, null, context));
			queue.add(new OutputCommand("text", "render", null, text, context));
			paragraphOpen = true;
		}
		// Closes the last paragraph; empty input adds no paragraph commands. The end command
		// carries no expression, so it gets an empty context.
		if (paragraphOpen) {
			queue.add(new OutputCommand("paragraph", "end", null, null, new EvaluationContext()));
		}
		executor.finish();
		executor.join();
		executor.endOutput();
		driver.finalizeSession();
		// Reports the absolute path of args[0] and the executor's success flag after the session
		// has been finalized.
		System.out.println("Wrote " + new File(args[0]).getAbsolutePath() + "; output succeeded: " + executor.isSuccess());
	}
}
