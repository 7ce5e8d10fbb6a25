/*
 * Converts CSS list-style keyword values into the list numbering names used for output, through
 * one shared stateless instance.
 */
package com.ibm.rational.rpe.engine.output.render.value.xhtml.impl.value;

import com.ibm.rational.rpe.engine.output.render.value.xhtml.IStyleValueTransformer;

public class XHTMLListStyleTransformer implements IStyleValueTransformer {

	private static XHTMLListStyleTransformer listStyleTransformer = null;
	
	private XHTMLListStyleTransformer(){
		
	}
	
	/**
	 * The instance is created on the first call and returned unchanged on later calls.
	 */
	public static XHTMLListStyleTransformer getInstance() {
		if(listStyleTransformer == null){
			listStyleTransformer = new XHTMLListStyleTransformer();
		}
		return listStyleTransformer;
	}
		
	/**
	 * The argument must be non-null because trim is called on it; each comparison uses the trimmed
	 * value, so " decimal " gives "arabic", and an unmatched value such as " disc " comes back
	 * trimmed as "disc".
	 */
	public String transform(String propValue) {
				
		if(propValue.trim().equals("lower-alpha")){
			return "lowercase alpha";
		}
		else if(propValue.trim().equals("upper-alpha")){
			return "uppercase alpha";
		}
		else if(propValue.trim().equals("lower-roman")){
			return "lowercase roman";
		}
		else if(propValue.trim().equals("upper-roman")){
			return "uppercase roman";
		}
		else if(propValue.trim().equals("decimal")){
			return "arabic";
		}else
		return propValue.trim();
	}

}
