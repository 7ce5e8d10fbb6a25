package com.ibm.rational.rpe.engine.data.execution;

/**
 * A token's filter; native when it holds a filter script.
 */
public class Filter {

	private String nativeFilter = null;

	public Filter(String nativeFilter) {
		this.nativeFilter = nativeFilter;
	}

	public boolean isNative() {
		return nativeFilter != null;
	}

	public String getNativeFilter() {
		return nativeFilter;
	}
}
