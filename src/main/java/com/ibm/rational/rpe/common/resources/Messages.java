package com.ibm.rational.rpe.common.resources;

import java.util.ResourceBundle;

/**
 * The texts of the messages that are logged or shown, from messages.properties.
 */
public class Messages {

	private static Messages instance = new Messages();

	private ResourceBundle bundle = ResourceBundle.getBundle("com.ibm.rational.rpe.common.resources.messages");

	public static Messages getInstance() {
		return instance;
	}

	public String getMessage(String key) {
		return bundle.getString(key);
	}
}
