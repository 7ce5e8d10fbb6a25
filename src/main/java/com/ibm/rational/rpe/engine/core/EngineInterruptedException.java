package com.ibm.rational.rpe.engine.core;

/**
 * The job was stopped, locally or by an administrator.
 */
public class EngineInterruptedException extends Exception {

	private static final long serialVersionUID = 1L;
}
