/*
 * A unit of work that SynchronisedExecutor runs on a new thread.
 */
package com.ibm.rational.rpe.common.utils;

public interface IOperation {

	public void execute();
}
