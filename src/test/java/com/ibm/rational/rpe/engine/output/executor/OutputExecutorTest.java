/*
 * Drives OutputExecutor threads with queued OutputCommands and checks what reaches the driver. It
 * covers a full run through NewPdfDriver into a PDF, format evaluation per command, unknown tags
 * and missing data, and pause, resume, finish and force stop. Commands are queued on the session
 * before the executor thread starts, and a full run ends with finish, join and endOutput, in that
 * order.
 */
package com.ibm.rational.rpe.engine.output.executor;

import static org.junit.jupiter.api.Assertions.*;

import com.aspose.words.FontSettings;
import com.ibm.rational.rpe.api.docspec.RPEOutput;
import com.ibm.rational.rpe.common.data.Feature;
import com.ibm.rational.rpe.common.data.Property;
import com.ibm.rational.rpe.common.data.Value;
import com.ibm.rational.rpe.common.data.expression.DataExpression;
import com.ibm.rational.rpe.common.template.model.FormatInfo;
import com.ibm.rational.rpe.common.template.model.Template;
import com.ibm.rational.rpe.engine.data.model.Entity;
import com.ibm.rational.rpe.engine.evaluator.EvaluationContext;
import com.ibm.rational.rpe.engine.output.OutputCommand;
import com.ibm.rational.rpe.engine.output.OutputException;
import com.ibm.rational.rpe.engine.output.driver.IOutputDriver;
import com.ibm.rational.rpe.engine.output.driver.pdf.NewPdfDriver;
import com.ibm.rational.rpe.engine.output.plan.OutputSession;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OutputExecutorTest {

	/**
	 * The entity sits under the key e, which the DataExpression in text reads; color may be null.
	 */
	static EvaluationContext context(String text, String color) {
		Entity entity = new Entity();
		entity.setAttribute("text", text);
		entity.setAttribute("color", color);
		EvaluationContext context = new EvaluationContext();
		context.setContext("e", entity);
		return context;
	}

	static OutputCommand text(FormatInfo format, EvaluationContext context) {
		// The type is render, neither begin nor end, so the text renderer receives the value of
		// e.text.
		return new OutputCommand("text", "render", format, new DataExpression("e", "text"), context);
	}

	static OutputExecutor start(OutputSession session, IOutputDriver driver, OutputCommand... commands) {
		OutputExecutor executor = new OutputExecutor(session, driver);
		executor.beginOutput(new Template());
		for (OutputCommand command : commands) {
			session.getOutputQueue().add(command);
		}
		executor.start();
		return executor;
	}

	static OutputExecutor run(OutputSession session, IOutputDriver driver, OutputCommand... commands) throws InterruptedException {
		OutputExecutor executor = start(session, driver, commands);
		// join waits for the executor thread to end before endOutput is called.
		executor.finish();
		executor.join();
		executor.endOutput();
		return executor;
	}

	private static Feature feature(String tag, Property... properties) {
		Feature feature = new Feature();
		feature.setTag(tag);
		for (Property property : properties) {
			feature.addProperty(property);
		}
		return feature;
	}

	@Test
	void newPdfDriverWritesTheQueuedDocument(@TempDir Path dir) throws Exception {
		RPEOutput output = new RPEOutput();
		// The path has no extension, and the driver is expected to write doc.pdf.
		output.addProperty(new Property("path", null, new Value("", dir.resolve("doc").toString()), true));
		// The font folder property is read during initializeSession, so it is set before that call
		// and cleared right after it. The assertion checks that it reached the Aspose font
		// settings.
		System.setProperty("com.ibm.rational.rpe.pdf.truetypefontdirectory", dir.toString());
		NewPdfDriver driver = new NewPdfDriver();
		driver.setOutput(output);
		OutputSession session = new OutputSession();
		driver.initializeSession(session);
		System.clearProperty("com.ibm.rational.rpe.pdf.truetypefontdirectory");
		assertEquals(dir.toString(), FontSettings.getFontsFolders()[0]);

		EvaluationContext context = context("Hello from the entity", null);
		Entity note = new Entity();
		note.setAttribute("text", "a comment");
		context.setContext("n", note);
		// The comment inside the paragraph, placed after the text, should appear in the PDF as a
		// [1] marker after that text and as a numbered note holding the comment's text.
		OutputExecutor executor = run(session, driver,
				new OutputCommand("paragraph", "begin", null, null, context), text(null, context),
				new OutputCommand("comment", "begin", null, null, context),
				new OutputCommand("comment", "render", null, new DataExpression("n", "text"), context),
				new OutputCommand("comment", "end", null, null, context),
				new OutputCommand("paragraph", "end", null, null, context));
		driver.finalizeSession();
		assertTrue(executor.isSuccess());
		try (PDDocument pdf = Loader.loadPDF(dir.resolve("doc.pdf").toFile())) {
			String text = new PDFTextStripper().getText(pdf);
			assertTrue(text.contains("Hello from the entity[1]"), text);
			assertTrue(text.contains("[1] a comment"), text);
		}
	}

	@Test
	void failedPdfSaveIsHandedOn(@TempDir Path dir) {
		RPEOutput output = new RPEOutput();
		// The path's folder does not exist, so saving must fail and surface as OutputException.
		output.addProperty(new Property("path", null, new Value("", dir.resolve("missing/doc.pdf").toString()), true));
		NewPdfDriver driver = new NewPdfDriver();
		driver.setOutput(output);
		driver.initializeSession(new OutputSession());
		assertThrows(OutputException.class, driver::finalizeSession);
	}

	@Test
	void formatsAreEvaluatedPerCommandAndSourceFormattingDropsBold() throws Exception {
		Value colorExpression = new Value("", "");
		// The color value's content is an expression that reads e.color, so each command's own
		// context must supply it.
		colorExpression.setContent(new DataExpression("e", "color"));
		FormatInfo colored = new FormatInfo();
		colored.addFeature(feature("font", new Property("color", "expression", colorExpression, false)));
		FormatInfo source = new FormatInfo();
		source.addFeature(feature("global", new Property("data formatting", null, new Value("", "source"), false)));
		source.addFeature(feature("font", new Property("bold", null, new Value("", "true"), false)));

		RecordingDriver driver = new RecordingDriver();
		OutputExecutor executor = run(new OutputSession(), driver, text(colored, context("a", "red")),
				text(colored, context("b", "blue")), text(source, context("c", null)));
		assertTrue(executor.isSuccess());
		// Each command should get the color from its own context. The source-formatted command
		// should get bold false even though its format says true. The next assertion checks that
		// the format object itself still holds true.
		assertEquals(java.util.List.of("a bold=null color=red", "b bold=null color=blue", "c bold=false color=null"), driver.texts);
		assertEquals("true", source.getFeatures().get(1).getProperties().get(0).getValue().getRawValue());
	}

	@Test
	void unknownTagIsLoggedAndMissingDataEndsTheRun() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Stderr is captured so the logged message can be read, and it is restored in finally even
		// if the run throws.
		System.setErr(new PrintStream(log, true));
		RecordingDriver driver = new RecordingDriver();
		OutputExecutor executor;
		try {
			// The table begin has no renderer and is only logged, and text a is written. The next
			// text has an empty context, so e is missing: the run fails and b is never written.
			executor = run(new OutputSession(), driver, new OutputCommand("table", "begin", null, null, context("a", null)),
					text(null, context("a", null)), text(null, new EvaluationContext()), text(null, context("b", null)));
		} finally {
			System.setErr(err);
		}
		assertTrue(log.toString().contains("3090: No node renderer for the tag table"));
		assertEquals(1, driver.texts.size());
		assertFalse(executor.isSuccess());
	}

	/**
	 * Polls up to 200 times at 10 ms, about 2 seconds, for the executor to take every command,
	 * then finishes and waits up to 5 seconds. Finishing earlier could end the run with commands
	 * still queued, as the third block below shows for a paused executor.
	 */
	private static void awaitEmptyQueueThenFinish(OutputSession session, OutputExecutor executor) throws InterruptedException {
		for (int i = 0; i < 200 && !session.getOutputQueue().isEmpty(); i++) {
			Thread.sleep(10);
		}
		executor.finish();
		executor.join(5000);
	}

	@Test
	void pauseResumeFinishAndForceStop() throws Exception {
		RecordingDriver driver = new RecordingDriver();
		OutputSession session = new OutputSession();
		OutputExecutor executor = new OutputExecutor(session, driver);
		// Paused before start, so nothing may be written during the 300 ms sleep; the resume then
		// lets the one command through.
		executor.pauseOutput();
		session.getOutputQueue().add(text(null, context("a", null)));
		executor.start();
		Thread.sleep(300);
		assertTrue(driver.texts.isEmpty());
		executor.resumeOutput();
		awaitEmptyQueueThenFinish(session, executor);
		assertEquals(1, driver.texts.size());

		// A resume that comes between the executor's paused check and its wait isn't lost.
		driver = new RecordingDriver();
		// The session is reused; the previous block drained its queue.
		executor = new OutputExecutor(session, driver);
		session.getOutputQueue().add(text(null, context("a", null)));
		// While holding the executor's monitor, the test starts the thread and waits until it is
		// BLOCKED waiting for a monitor, then resumes before releasing the lock.
		synchronized (executor) {
			executor.pauseOutput();
			executor.start();
			while (executor.getState() != Thread.State.BLOCKED) {
				Thread.sleep(10);
			}
			executor.resumeOutput();
		}
		awaitEmptyQueueThenFinish(session, executor);
		assertEquals(1, driver.texts.size());

		driver = new RecordingDriver();
		executor = new OutputExecutor(session, driver);
		executor.pauseOutput();
		session.getOutputQueue().add(text(null, context("a", null)));
		executor.start();
		Thread.sleep(300);
		// finish while still paused must end the thread within 5 seconds without writing the
		// queued text.
		executor.finish();
		executor.join(5000);
		assertFalse(executor.isAlive());
		assertTrue(driver.texts.isEmpty());

		session = new OutputSession();
		executor = new OutputExecutor(session, driver);
		// With forceStop called before start, the thread must end without taking either command,
		// leaving both queued and the run failed.
		executor.forceStop();
		session.getOutputQueue().add(text(null, context("a", null)));
		session.getOutputQueue().add(text(null, context("b", null)));
		executor.start();
		executor.join(5000);
		assertFalse(executor.isSuccess());
		assertEquals(2, session.getOutputQueue().size());
		assertTrue(driver.texts.isEmpty());
	}
}
