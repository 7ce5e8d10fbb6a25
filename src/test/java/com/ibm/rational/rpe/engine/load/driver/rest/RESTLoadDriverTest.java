/*
 * Checks the request URL that RESTLoadDriver builds for a root execution token. Its fields
 * argument should name only what the template reads: the token's attributes and those of children
 * registered for the driver. A filter becomes a bracketed condition after its path.
 */
package com.ibm.rational.rpe.engine.load.driver.rest;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.rational.rpe.api.docspec.RPEDataSource;
import com.ibm.rational.rpe.common.template.model.Template;
import com.ibm.rational.rpe.common.template.model.TemplateVariable;
import com.ibm.rational.rpe.common.utils.RPEException;
import com.ibm.rational.rpe.engine.data.execution.DataLink;
import com.ibm.rational.rpe.engine.data.execution.ExecutionToken;
import com.ibm.rational.rpe.engine.data.execution.Filter;
import com.ibm.rational.rpe.engine.load.LoadSession;
import com.ibm.rational.rpe.engine.load.driver.ILoadDriver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class RESTLoadDriverTest {

	/**
	 * Registers root and the given child as this driver's tokens and sets template variable st to
	 * open for filters to use. Any child of root missing from that list is unregistered.
	 */
	private static String requestURL(String uri, ExecutionToken root, ExecutionToken registeredChild) throws RPEException {
		LoadSession session = new LoadSession();
		Template template = new Template();
		template.getVariables().add(new TemplateVariable("st", "open"));
		session.setTemplate(template);
		RESTLoadDriver driver = new RESTLoadDriver();
		Map<ILoadDriver, List<ExecutionToken>> tokens = new HashMap<ILoadDriver, List<ExecutionToken>>();
		tokens.put(driver, List.of(root, registeredChild));
		session.setDriverTokensMap(tokens);
		driver.initialize(session, new RPEDataSource(uri));
		return driver.getRequestURL(root);
	}

	/**
	 * feed/entry with @id and title, a registered child link with @href and an unregistered child.
	 */
	private static String feedURL(String uri, String filter) throws RPEException {
		ExecutionToken root = new ExecutionToken("1", new DataLink("feed/entry{Requirement}", "feed/entry{Requirement}"),
				filter == null ? null : new Filter(filter), List.of("@id", "title"), 0, 0);
		ExecutionToken link = new ExecutionToken("2", new DataLink("feed/entry{Requirement}/link", "link"), null, List.of("@href"), 0, 0);
		root.getExecutionTokens().add(link);
		root.getExecutionTokens().add(new ExecutionToken("3", new DataLink("feed/entry/x", "x"), null, List.of("@y"), 0, 0));
		return requestURL(uri, root, link);
	}

	@Test
	void fieldsArgumentAsksForWhatTheTemplateReads() throws Exception {
		// The {Requirement} part is dropped from the path, the registered link child nests as
		// link/(@href), and the unregistered x child is left out.
		assertEquals("http://localhost:8080/reqs?fields=feed/entry/(@id|title|link/(@href))", feedURL("http://localhost:8080/reqs", null));
	}

	@Test
	void filterQueryAndRecursionShapeTheArgument() throws Exception {
		// The filter expression is evaluated with st, which gives [state=open] right after the
		// path it filters.
		assertEquals("http://localhost:8080/reqs?fields=feed/entry[state=open]/(@id|title|link/(@href))",
				feedURL("http://localhost:8080/reqs", "'state=' + st"));
		// A URI that already has a query gets the argument after an ampersand instead of a
		// question mark.
		assertEquals("http://h/r?x=1&fields=feed/entry/(@id|title|link/(@href))", feedURL("http://h/r?x=1", null));

		ExecutionToken root = new ExecutionToken("1", new DataLink("folders/folder", "folders/folder"), null, List.of("@name"), 0, 0);
		// This child is built with 2 and 1 where the other tokens pass 0 and 0. The expected
		// argument repeats it three levels deep, with a space before each of the inner two levels.
		ExecutionToken child = new ExecutionToken("2", new DataLink("folders/folder/folder", "folder"), null, List.of("@name"), 2, 1);
		root.getExecutionTokens().add(child);
		assertEquals("http://h/f?fields=folders/folder/(@name|folder/(@name| folder/(@name| folder/(@name))))",
				requestURL("http://h/f", root, child));
	}

	@Test
	void filterThatFailsToEvaluateEndsInRPEException() {
		// An undefined variable in the filter must surface as RPEException.
		assertThrows(RPEException.class, () -> feedURL("http://h/r", "'state=' + undefinedVariable"));
	}
}
