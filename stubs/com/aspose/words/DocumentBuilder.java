/*
 * Stand-in for the Aspose.Words API, which no registry here serves: only the members that the
 * Word and New PDF drivers call.
 */
package com.aspose.words;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes runs into the document's last paragraph.
 */
public class DocumentBuilder {

	public static class Font {
		private boolean bold = false;

		public void setBold(boolean bold) {
			this.bold = bold;
		}
	}

	private final Document doc;
	private final Font font = new Font();

	public DocumentBuilder(Document doc) {
		this.doc = doc;
	}

	public Font getFont() {
		return font;
	}

	public void write(String text) {
		current().add(new Document.Run(text, font.bold));
	}

	public void writeln() {
		doc.paragraphs.add(new ArrayList<>());
	}

	/**
	 * The footnote's number stands in brackets where it is inserted.
	 */
	public void insertFootnote(int footnoteType, String text) {
		doc.footnotes.add(text);
		current().add(new Document.Run("[" + doc.footnotes.size() + "]", false));
	}

	public void insertNode(Comment comment) {
		doc.comments.add(comment);
	}

	private List<Document.Run> current() {
		return doc.paragraphs.get(doc.paragraphs.size() - 1);
	}
}
