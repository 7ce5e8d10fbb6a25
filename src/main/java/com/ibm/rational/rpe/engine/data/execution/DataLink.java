package com.ibm.rational.rpe.engine.data.execution;

/**
 * The query path of a token: segments joined by "/", a segment may carry a type cast in braces,
 * as in feed/entry{Requirement}.
 */
public class DataLink {

	private String absoluteQName = null;
	private String relativeQName = null;

	public DataLink(String absoluteQName, String relativeQName) {
		this.absoluteQName = absoluteQName;
		this.relativeQName = relativeQName;
	}

	public String getAbsoluteQName() {
		return absoluteQName;
	}

	public String getRelativeQName() {
		return relativeQName;
	}

	public String getRelativeQNameNoCast() {
		return dropCasts(relativeQName);
	}

	/**
	 * The path without its type casts: feed/entry{Requirement} gives feed/entry.
	 */
	public static String dropCasts(String path) {
		return path.replaceAll("\\{[^}]*\\}", "");
	}
}
