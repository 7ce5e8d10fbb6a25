/*
 * The checked failure type, built either from a message or from a wrapped cause.
 */
package com.ibm.rational.rpe.common.utils;

public class RPEException extends Exception {

	private static final long serialVersionUID = 1L;

	public RPEException(String message) {
		super(message);
	}

	public RPEException(Throwable cause) {
		super(cause);
	}
}
