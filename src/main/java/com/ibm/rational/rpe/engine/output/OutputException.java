/*
 * Unchecked exception that carries an output failure as its cause.
 */
package com.ibm.rational.rpe.engine.output;

public class OutputException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public OutputException(Throwable cause) {
		super(cause);
	}
}
