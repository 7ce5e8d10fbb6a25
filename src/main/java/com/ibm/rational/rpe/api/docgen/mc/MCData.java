package com.ibm.rational.rpe.api.docgen.mc;

/**
 * The running job's link to the management console. Monitoring stops once the errors reach the
 * retry limit.
 */
public class MCData {

	private String jobURL = null;
	private int checkInterval = 0;
	private int retries = 0;
	private int errorCount = 0;

	/**
	 * checkInterval is in seconds.
	 */
	public MCData(String jobURL, int checkInterval, int retries) {
		this.jobURL = jobURL;
		this.checkInterval = checkInterval;
		this.retries = retries;
	}

	public String getJobURL() {
		return jobURL;
	}

	public int getCheckInterval() {
		return checkInterval;
	}

	public synchronized void incErrorCount() {
		errorCount++;
	}

	public synchronized boolean isEnabled() {
		return jobURL != null && errorCount < retries;
	}
}
