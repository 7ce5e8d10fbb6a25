/*
 * Holds a template's variables in a live list; the example passes one that has none.
 */
package com.ibm.rational.rpe.common.template.model;

import java.util.ArrayList;
import java.util.List;

public class Template {

	private List<TemplateVariable> variables = new ArrayList<TemplateVariable>();

	public List<TemplateVariable> getVariables() {
		return variables;
	}
}
