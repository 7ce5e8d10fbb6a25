/*
 * An unchecked exception that wraps the cause of a failure during loading.
 */
package com.ibm.rational.rpe.engine.load;

public class LoadException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public LoadException(Throwable cause) {
		super(cause);
	}
}
