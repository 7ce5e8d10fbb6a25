package com.ibm.rational.rpe.common.utils;

/**
 * Runs each operation on a new thread, one operation at a time.
 */
public class SynchronisedExecutor {

	private static SynchronisedExecutor instance = new SynchronisedExecutor();

	public static SynchronisedExecutor getInstance() {
		return instance;
	}

	/**
	 * Returns the started thread.
	 */
	public Thread execute(final IOperation operation) {
		Thread thread = new Thread() {
			public void run() {
				synchronized (SynchronisedExecutor.this) {
					operation.execute();
				}
			}
		};
		thread.start();
		return thread;
	}
}
