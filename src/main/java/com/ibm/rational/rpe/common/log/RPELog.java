package com.ibm.rational.rpe.common.log;

import com.ibm.rational.rpe.common.resources.Messages;

import java.text.MessageFormat;

/**
 * Writes "id: text" to standard error, then the stack trace of the cause when there is one.
 */
public class RPELog {

	private static RPELog instance = new RPELog();

	public static RPELog getInstance() {
		return instance;
	}

	public void logMessage(String id, String[] args, Throwable t, Messages messages) {
		String text = messages.getMessage(id);
		if (args != null) {
			text = MessageFormat.format(text, (Object[]) args);
		}
		System.err.println(id + ": " + text);
		if (t != null) {
			t.printStackTrace();
		}
	}
}
