/*
 * Holds a data source URI, which XMLGenericLoadDriver puts in front of each request URL.
 */
package com.ibm.rational.rpe.api.docspec;

public class RPEDataSource {

	private String uri = null;

	public RPEDataSource(String uri) {
		this.uri = uri;
	}

	public String getURI() {
		return uri;
	}
}
