package com.ibm.rational.rpe.common.utils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public class FileUtils {

	/**
	 * Deletes the folder with everything below it.
	 */
	public static void deleteDirectory(File directory) {
		File[] children = directory.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					deleteDirectory(child);
				} else {
					child.delete();
				}
			}
		}
		directory.delete();
	}

	/**
	 * Creates a new empty temporary file and returns its path.
	 */
	public static String getTempFileName(String prefix, String extension) {
		try {
			return File.createTempFile(prefix, "." + extension).getAbsolutePath();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
