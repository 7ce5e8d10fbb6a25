/*
 * Builds the fields query string that is added to a REST data source request, from a tree of
 * execution tokens. computeRequestArgs picks the opening separator, and computeRequestArgsImpl
 * then walks the tokens recursively, passing one growing string through every call. Each token
 * writes its path relative to its parent, an optional bracketed filter, and a parenthesised,
 * "|"-separated group of attribute references and children. A child is descended into only when
 * its id matches an entry in registeredTokens.
 */
package com.ibm.rational.rpe.engine.load.driver.rest;

import com.ibm.rational.rpe.common.utils.RPEException;
import com.ibm.rational.rpe.engine.data.execution.ExecutionToken;
import com.ibm.rational.rpe.engine.evaluator.EvaluationContext;
import com.ibm.rational.rpe.engine.load.driver.FilterEvaluator;
import com.ibm.rational.rpe.engine.load.driver.xml.XMLGenericLoadDriver;

import java.util.Set;
import java.util.StringTokenizer;

public class RESTLoadDriver extends XMLGenericLoadDriver {

	private static final String FIELDS_PARAM = "&fields=";
	private static final String FIELDS_TAG = "?fields=";
	private static final String FIELDS_SEPARATOR = "/";

	@Override
	protected String computeRequestArgs(ExecutionToken et, String currentContext, EvaluationContext context) throws RPEException {
		// A URI with no query yet starts the list with "?fields="; a URI that already has
		// parameters gets "&fields=".
		String startParam = FIELDS_TAG;
		if (dataSource.getURI().contains("?")) {
			startParam = FIELDS_PARAM;
		}
		return computeRequestArgsImpl(et, currentContext, startParam, context);
	}

	private String computeRequestArgsImpl(ExecutionToken et, String currentContext, String result, EvaluationContext context)
			throws RPEException {
		String etAbsoluteQName = processTokenPart(et.getDataLink().getAbsoluteQName());
		Set<String> references = getReferencesSet(et.getReferences());
		// Marks where this call's own text begins, so the recursion copy below can take exactly
		// what this call appended.
		String initResult = result;
		// Cutting off the parent context's length leaves only this token's own steps. For example,
		// name a/b/c under context a leaves /b/c, which the loop writes as b/c/ before the
		// trailing "/" is cut, if processing leaves the names unchanged.
		String nextPart = etAbsoluteQName.substring(currentContext.length());
		StringTokenizer stk = new StringTokenizer(nextPart, FIELDS_SEPARATOR);
		while (stk.hasMoreTokens()) {
			String nextToken = stk.nextToken();
			result += processTokenPart(nextToken) + FIELDS_SEPARATOR;
		}
		// taie ultimul caracter, adica: "/"
		result = result.substring(0, result.length() - 1);
		
		// A native filter is evaluated as a JavaScript variable filter. When no context is given,
		// a fresh one carries the template variables. A blank result adds nothing.
		if (et.getFilter().isNative()) {
			if (context == null) {
				context = new EvaluationContext();
				context.setTemplateVariables(loadSession.getTemplate().getVariables());
			}
			FilterEvaluator evaluator = FilterEvaluator.createEngine("JavaScript");
			String resolvedFilter = evaluator.evaluateVariableFilter(et.getFilter().getNativeFilter(), context);
			if (resolvedFilter != null && resolvedFilter.trim().length() > 0) {
				result += "[" + resolvedFilter.trim() + "]";
			}
		}
		
		if (hasRegisteredChildren(et)) {
			result += "/";
		}

		// This gives the same answer as hasRegisteredChildren, so this branch always follows the
		// "/" added just above.
		if (hasMoreRegisteredChildren(et)) {
			result += "(";
			Set<String> simpleElemRef = getSimpleElemReferenceSet(et.getReferences());
			// trateaza referintele
			if (references.size() > 0) {
				for (String exprName : references) {
					if (simpleElemRef.contains(exprName)) {
						result += exprName;
					} else {
						result += "@" + exprName;
					}
					result += "|";
				}
			}

			// trateaza descendentii
			for (ExecutionToken etr : et.getExecutionTokens()) {
				if (isRegisteredToken(etr)) {
					// Each child uses this token's full name as its context. A "|" after each
					// child's text separates siblings, and the last "|" is cut below.
					result = computeRequestArgsImpl(etr, processTokenPart(et.getDataLink().getAbsoluteQName()), result, context) + "|";
				}
			}
			// scoate ultimul caracter in plus: |
			result = result.substring(0, result.length() - 1);
			// The text this call added is restarted at the recursive segment and repeated
			// recursiveLevel times after "| ". Each copy carries an unclosed "(", which is why one
			// extra ")" is added per level. A level of 0 adds only the single closing ")".
			String recString = result.substring(initResult.length());
			recString = getRecursiveSegment(recString, et);
			for (int i = 0; i < et.getRecursiveLevel(); i++) {
				result += "| " + recString;
			}
			for (int i = 0; i < et.getRecursiveLevel(); i++) {
				result += ")";
			}
			result += ")";
		} else {
			// No child is registered here, so the child loop adds nothing. Only references, if
			// there are any, form a group.
			Set<String> simpleElemRef = getSimpleElemReferenceSet(et.getReferences());
			// trateaza referintele la simple-name-expr
			if (references.size() > 0) {
				// add terminator for default step 
				if (!result.endsWith("/")) {
					result += "/";
				}
				result += "(";

				for (String exprName : references) {					
					if (simpleElemRef.contains(exprName)) {
						result += exprName;						
					} else {
						result += "@" + exprName;
					}
					result += "|";
				}
			}
			for (ExecutionToken etChild : et.getExecutionTokens()) {
				if (isRegisteredToken(etChild)) {
					result = computeRequestArgsImpl(etChild, processTokenPart(et.getDataLink().getAbsoluteQName()), result, context);
				}
			}
			// close the expression
			if (references.size() > 0) {
				if (result.endsWith("|")) {
					// truncate trailing "|"
					result = result.substring(0, result.length() - 1);
				}
				String recString = result.substring(initResult.length());
				recString = getRecursiveSegment(recString, et);
				for (int i = 0; i < et.getRecursiveLevel(); i++) {
					result += "| " + recString;
				}
				for (int i = 0; i < et.getRecursiveLevel(); i++) {
					result += ")";
				}
				// add terminator
				result += ")";
			}
		}
		return result;
	}

	private boolean hasRegisteredChildren(ExecutionToken parent) {
		for (ExecutionToken et : parent.getExecutionTokens()) {
			if (isRegisteredToken(et)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 
	 * @param parent
	 * @return true daca are cel putin 1 copil inregistrat
	 */
	private boolean hasMoreRegisteredChildren(ExecutionToken parent) {
		int contor = 0;
		for (ExecutionToken et : parent.getExecutionTokens()) {
			if (isRegisteredToken(et)) {
				contor++;
			}
		}
		if (contor >= 1) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isRegisteredToken(ExecutionToken et) {
		for (ExecutionToken etSet : registeredTokens) {
			if (et.getId().equals(etSet.getId())) {
				return true;
			}
		}
		return false;
	}

	private String getRecursiveSegment(String recText, ExecutionToken et) {
		String segments[] = et.getDataLink().getRelativeQName().split("/");
		String res = "";
		
		if (et.getRecursiveSegments() > segments.length) {
			return recText;
		}
		
		for (int i = segments.length - et.getRecursiveSegments(); i < segments.length; i++) {
			if (res.trim().length() == 0) {
				res = segments[i];
			} else {
				res += "/" + segments[i];
			}
		}
		// elimina partea comuna din recText
		String interResult = recText.substring(et.getDataLink().getRelativeQNameNoCast().length());
		return res + interResult;
	}
	
}
