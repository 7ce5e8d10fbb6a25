/*
 * Receives progress reports as plain text messages.
 */
package com.ibm.rational.rpe.api.docspec;

public interface RPEListener {

	public void progress(String message);
}
