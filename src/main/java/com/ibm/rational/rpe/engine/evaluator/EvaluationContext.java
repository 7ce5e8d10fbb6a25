/*
 * Keeps the lookup state for evaluation in separate id-keyed maps for entities, string variables,
 * Value assignments and source Features, plus a template variable list. Setters overwrite an id
 * that is already present, and getters return null for an unknown id. copyOf makes a branch whose
 * maps can change without touching this one.
 */
package com.ibm.rational.rpe.engine.evaluator;

import com.ibm.rational.rpe.common.data.Feature;
import com.ibm.rational.rpe.common.data.Value;
import com.ibm.rational.rpe.common.template.model.TemplateVariable;
import com.ibm.rational.rpe.engine.data.model.Entity;

import java.util.HashMap;
import java.util.List;

public class EvaluationContext {

	private HashMap<String, Entity> context = new HashMap<String, Entity>();
	private HashMap<String, String> variables = new HashMap<String, String>();
	private HashMap<String, Value> assignments = new HashMap<String, Value>();
	private List<TemplateVariable> templateVariables = null;
	private HashMap<String,Feature> sourceContext = new HashMap<String,Feature>();
	
	/**
	 * Returns the live map, not a copy, so a caller's changes land directly in this context.
	 */
	public HashMap<String,Feature> getSourceContext(){
		return sourceContext;
	}
	
	public void setSourceContext(String id, Feature sourceContext){
		this.sourceContext.put(id,sourceContext);
	}
	
	/**
	 * Each map is rebuilt with putAll, so adding or removing ids in the copy leaves this context
	 * alone, but the entries themselves are shared objects; the template variable list is shared
	 * by reference.
	 */
	public EvaluationContext copyOf(){
		EvaluationContext result = new EvaluationContext();
		result.context = new HashMap<String,Entity>();
		result.context.putAll(context);
		result.variables = new HashMap<String,String>();
		result.variables.putAll(variables);
		result.assignments = new HashMap<String,Value>();
		result.assignments.putAll(assignments);
		result.templateVariables=this.getTemplateVariables();
		result.sourceContext = new HashMap<String,Feature>();
		result.sourceContext.putAll(sourceContext);
		return result;
	}

	public Entity getEntity(String id){
		return context.get(id);
	}

	public void setContext(String id, Entity data){
		context.put(id,data);
	}

	public String getVariable(String id){
		return variables.get(id);
	}

	public void setVariable(String id, String value){
		variables.put(id,value);
	}

	public Value getAssignment(String id){
		return assignments.get(id);
	}

	public void setAssignment(String id, Value value){
		assignments.put(id,value);
	}

	/**
	 * Replaces rather than merges: all current assignments are dropped first, so an id missing
	 * from the argument is gone afterwards; the argument map itself is not kept.
	 */
	public void copyAssignments(HashMap<String,Value> assignments){
		this.assignments.clear();
		this.assignments.putAll(assignments);
	}

	public int variablesCount(){
		return variables.size();
	}

	public int assignmentsCount(){
		return assignments.size();
	}

	public List<TemplateVariable> getTemplateVariables() {
		return templateVariables;
	}

	public void setTemplateVariables(List<TemplateVariable> templateVariables) {
		this.templateVariables = templateVariables;
	}
}
