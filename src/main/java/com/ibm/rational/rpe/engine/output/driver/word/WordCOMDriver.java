/*
 * Builds an Aspose document through one DocumentBuilder and saves it when the session is
 * finalized. setOutput fixes the target path. initializeSession creates the document and the
 * builder that every later call writes through, so it must come before any begin, put or end call.
 * Footnote and comment text is gathered in noteText between a begin and its end, then inserted as
 * one node at the builder's position.
 */
package com.ibm.rational.rpe.engine.output.driver.word;

import com.aspose.words.Comment;
import com.aspose.words.Document;
import com.aspose.words.DocumentBuilder;
import com.aspose.words.FootnoteType;
import com.aspose.words.SaveOptions;
import com.ibm.rational.rpe.api.docspec.RPEOutput;
import com.ibm.rational.rpe.common.data.Property;
import com.ibm.rational.rpe.common.template.model.FormatInfo;
import com.ibm.rational.rpe.common.template.model.Template;
import com.ibm.rational.rpe.common.utils.PropertyUtils;
import com.ibm.rational.rpe.engine.output.OutputException;
import com.ibm.rational.rpe.engine.output.driver.IOutputDriver;
import com.ibm.rational.rpe.engine.output.plan.OutputSession;
import com.ibm.rational.rpe.engine.output.render.RendererUtils;

import java.util.Date;

/**
 * Word output driver: builds the document through the Aspose API and saves it to the output's
 * "path".
 */
public class WordCOMDriver implements IOutputDriver {

	/**
	 * File suffix without the dot; setOutput reads it only once, so any change must come before
	 * that call.
	 */
	protected String extension = "doc";
	protected boolean multiPartAllowed = true;
	/**
	 * When true, the document's fields are updated just before saving.
	 */
	protected boolean updateFields = false;
	protected RPEOutput output = null;
	protected Document doc = null;
	protected String outpath = null;
	private OutputSession session = null;
	private DocumentBuilder builder = null;
	// the text of the footnote or comment being written
	private StringBuilder noteText = null;

	public void setOutput(RPEOutput output) {
		this.output = output;
		outpath = PropertyUtils.getPropertyRawValue(output.getProperty("path"), "");
		// endsWith is case sensitive: "out" becomes "out.doc" and "out.doc" stays as it is, but
		// "out.DOC" becomes "out.DOC.doc".
		if (!outpath.endsWith("." + extension)) {
			outpath += "." + extension;
		}
	}

	public void initializeSession(OutputSession session) {
		this.session = session;
		doc = new Document();
		builder = new DocumentBuilder(doc);
	}

	public void startDocument(Template template) {
	}

	public void endDocument() {
	}

	public void finalizeSession() {
		finalizeSessionImpl(outpath, null);
	}

	/**
	 * Null options write a Word document.
	 */
	protected void finalizeSessionImpl(String path, SaveOptions options) {
		// Any failure from updating or saving is rethrown unchecked as OutputException, with the
		// original as its cause.
		try {
			if (updateFields) {
				doc.updateFields();
			}
			doc.save(path, options);
		} catch (Exception e) {
			throw new OutputException(e);
		}
	}

	public void beginParagraph(FormatInfo format) {
	}

	public void endParagraph(FormatInfo format) {
		// beginParagraph writes nothing: text goes into the builder's current paragraph, and
		// writeln closes it and opens the next one.
		builder.writeln();
	}

	public void putText(String text, FormatInfo format) {
		// Bold is set on every call, from the format or else from the session metadata, so it
		// never carries over from earlier text. Only the exact string "true" turns it on; "TRUE"
		// or a missing property turns it off.
		Property bold = RendererUtils.getProperty(format, session.getMetadata(), "bold", "font");
		builder.getFont().setBold(PropertyUtils.getPropertyRawValue(bold, "").equals("true"));
		builder.write(text);
	}

	public void beginFootnote(FormatInfo format) {
		noteText = new StringBuilder();
	}

	public void putFootnote(String text, FormatInfo format) {
		noteText.append(text);
	}

	public void endFootnote(FormatInfo format) {
		builder.insertFootnote(FootnoteType.FOOTNOTE, noteText.toString());
	}

	public void beginComment(FormatInfo format) {
		noteText = new StringBuilder();
	}

	public void putComment(String text, FormatInfo format) {
		noteText.append(text);
	}

	public void endComment(FormatInfo format) {
		Comment comment = new Comment(doc, "RPE", "RPE", new Date());
		comment.setText(noteText.toString());
		builder.insertNode(comment);
	}
}
