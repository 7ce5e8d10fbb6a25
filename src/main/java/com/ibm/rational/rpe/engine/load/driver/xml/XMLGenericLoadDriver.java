package com.ibm.rational.rpe.engine.load.driver.xml;

import com.ibm.rational.rpe.api.docspec.RPEDataSource;
import com.ibm.rational.rpe.common.utils.RPEException;
import com.ibm.rational.rpe.engine.data.execution.DataLink;
import com.ibm.rational.rpe.engine.data.execution.ExecutionToken;
import com.ibm.rational.rpe.engine.evaluator.EvaluationContext;
import com.ibm.rational.rpe.engine.load.LoadSession;
import com.ibm.rational.rpe.engine.load.driver.ILoadDriver;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Load driver for an XML data source.
 */
public class XMLGenericLoadDriver implements ILoadDriver {

	protected RPEDataSource dataSource = null;
	protected LoadSession loadSession = null;
	protected List<ExecutionToken> registeredTokens = null;

	public XMLGenericLoadDriver() {
	}

	/**
	 * The registered tokens are those the session's driver-token map holds for this driver.
	 */
	public void initialize(LoadSession loadSession, RPEDataSource dataSource) {
		this.loadSession = loadSession;
		this.dataSource = dataSource;
		registeredTokens = loadSession.getDriverTokensMap().get(this);
	}

	public String getRequestURL(ExecutionToken token) throws RPEException {
		return dataSource.getURI() + computeRequestArgs(token, "", null);
	}

	/**
	 * A plain XML source takes no request arguments.
	 */
	protected String computeRequestArgs(ExecutionToken et, String currentContext, EvaluationContext context) throws RPEException {
		return "";
	}

	/**
	 * Drops the type casts from a query path.
	 */
	protected String processTokenPart(String part) {
		return DataLink.dropCasts(part);
	}

	/**
	 * The referenced names, without the "@" of attributes.
	 */
	protected Set<String> getReferencesSet(List<String> references) {
		Set<String> result = new LinkedHashSet<String>();
		for (String reference : references) {
			result.add(reference.startsWith("@") ? reference.substring(1) : reference);
		}
		return result;
	}

	/**
	 * The names of the simple elements, the references written without "@".
	 */
	protected Set<String> getSimpleElemReferenceSet(List<String> references) {
		Set<String> result = new LinkedHashSet<String>();
		for (String reference : references) {
			if (!reference.startsWith("@")) {
				result.add(reference);
			}
		}
		return result;
	}
}
