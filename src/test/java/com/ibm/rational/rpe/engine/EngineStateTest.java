/*
 * Checks engine classes that hold state, each on its own: EvaluationContext copies, LoadSession
 * cleanup and its per-workdir config lookup, and two XHTML helpers.
 */
package com.ibm.rational.rpe.engine;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.rational.rpe.common.data.Value;
import com.ibm.rational.rpe.engine.data.model.Entity;
import com.ibm.rational.rpe.engine.evaluator.EvaluationContext;
import com.ibm.rational.rpe.engine.load.LoadSession;
import com.ibm.rational.rpe.engine.output.render.value.xhtml.XHTMLUtils;
import com.ibm.rational.rpe.engine.output.render.value.xhtml.impl.value.XHTMLListStyleTransformer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EngineStateTest {

	@Test
	void evaluationContextCopiesKeepTheirOwnMaps() {
		EvaluationContext context = new EvaluationContext();
		Entity entity = new Entity();
		context.setContext("a", entity);
		context.setVariable("v", "1");
		context.setAssignment("x", new Value("", "x"));
		// The copy should share the entity objects but not the maps: adding context "b" and
		// variable "w" to the copy leaves the original with no "b" and one variable.
		EvaluationContext copy = context.copyOf();
		copy.setContext("b", new Entity());
		copy.setVariable("w", "2");
		assertSame(entity, copy.getEntity("a"));
		assertNull(context.getEntity("b"));
		assertEquals(1, context.variablesCount());

		HashMap<String, Value> assignments = new HashMap<String, Value>();
		assignments.put("y", new Value("", "y"));
		// copyAssignments should replace the copy's assignments rather than merge them: "x" is
		// gone and "y" is present, while the original still counts one.
		copy.copyAssignments(assignments);
		assertNull(copy.getAssignment("x"));
		assertEquals("y", copy.getAssignment("y").getRawValue());
		assertEquals(1, context.assignmentsCount());
	}

	@Test
	void loadSessionRemovesRegisteredFilesAndFoldersAndKeepsWorkdirConfigs(@TempDir Path dir) throws Exception {
		Path folder = Files.createDirectories(dir.resolve("work/sub"));
		Files.writeString(folder.resolve("a.xml"), "a");
		File file = Files.writeString(dir.resolve("b.xml"), "b").toFile();
		LoadSession session = new LoadSession();
		// Registering only the work folder must remove it along with sub and the a.xml beneath it.
		session.registerToBeRemovedFile(dir.resolve("work").toFile());
		session.registerToBeRemovedFile(file);
		session.cleanRegisteredFiles();
		assertFalse(Files.exists(dir.resolve("work")));
		assertFalse(file.exists());

		// Lookup is by exact key; a workdir that was never registered gives null.
		session.registerConfigForWorkdir("w", "c");
		assertEquals("c", session.getConfigForWorkdir("w"));
		assertNull(session.getConfigForWorkdir("other"));
	}

	@Test
	void xhtmlHelpers() {
		// Element names match case-sensitively: "li" is a block element, but "P" is not.
		assertTrue(XHTMLUtils.isBlockElement("li"));
		assertFalse(XHTMLUtils.isBlockElement("span"));
		assertFalse(XHTMLUtils.isBlockElement("P"));
		XHTMLListStyleTransformer transformer = XHTMLListStyleTransformer.getInstance();
		// Input is trimmed before it is mapped. A value with no mapping, such as " disc ", comes
		// back trimmed but otherwise unchanged.
		assertEquals("arabic", transformer.transform(" decimal "));
		assertEquals("uppercase roman", transformer.transform("upper-roman"));
		assertEquals("disc", transformer.transform(" disc "));
	}
}
