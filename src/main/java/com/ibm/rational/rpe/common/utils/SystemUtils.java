/*
 * Tells whether the JVM's "os.name" property, lowercased, starts with "windows".
 */
package com.ibm.rational.rpe.common.utils;

public class SystemUtils {

	public static boolean isOSWin() {
		return System.getProperty("os.name").toLowerCase().startsWith("windows");
	}
}
