package com.ibm.rational.rpe.engine.data.execution;

import java.util.ArrayList;
import java.util.List;

/**
 * A query of the template: its path, filter, the references it reads ("@id" for an attribute,
 * "title" for a simple element) and its child tokens.
 */
public class ExecutionToken {

	private String id = null;
	private DataLink dataLink = null;
	private Filter filter = null;
	private List<String> references = null;
	private List<ExecutionToken> executionTokens = new ArrayList<ExecutionToken>();
	private int recursiveLevel = 0;
	private int recursiveSegments = 0;

	/**
	 * A null filter gives one that is not native.
	 */
	public ExecutionToken(String id, DataLink dataLink, Filter filter, List<String> references,
			int recursiveLevel, int recursiveSegments) {
		this.id = id;
		this.dataLink = dataLink;
		this.filter = filter != null ? filter : new Filter(null);
		this.references = references;
		this.recursiveLevel = recursiveLevel;
		this.recursiveSegments = recursiveSegments;
	}

	public String getId() {
		return id;
	}

	public DataLink getDataLink() {
		return dataLink;
	}

	public Filter getFilter() {
		return filter;
	}

	public List<String> getReferences() {
		return references;
	}

	public List<ExecutionToken> getExecutionTokens() {
		return executionTokens;
	}

	public int getRecursiveLevel() {
		return recursiveLevel;
	}

	public int getRecursiveSegments() {
		return recursiveSegments;
	}
}
