/*
 * Stand-in for the Aspose.Words API, which no registry here serves: only the members that the
 * Word and New PDF drivers call.
 */
package com.aspose.words;

import java.util.Date;

public class Comment {

	private String text = "";

	public Comment(Document doc, String author, String initial, Date dateTime) {
	}

	public void setText(String text) {
		this.text = text;
	}
}
