/*
 * Test output driver that records every text passed to putText, together with its resolved bold
 * and color font properties, in a list a test can read; every other driver callback does nothing.
 */
package com.ibm.rational.rpe.engine.output.executor;

import com.ibm.rational.rpe.api.docspec.RPEOutput;
import com.ibm.rational.rpe.common.template.model.FormatInfo;
import com.ibm.rational.rpe.common.template.model.Template;
import com.ibm.rational.rpe.common.utils.PropertyUtils;
import com.ibm.rational.rpe.engine.output.driver.IOutputDriver;
import com.ibm.rational.rpe.engine.output.plan.OutputSession;
import com.ibm.rational.rpe.engine.output.render.RendererUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records each text put as "text bold=... color=...".
 */
class RecordingDriver implements IOutputDriver {

	/**
	 * A CopyOnWriteArrayList lets a test read the entries while another thread is still adding
	 * them.
	 */
	final List<String> texts = new CopyOnWriteArrayList<String>();
	/**
	 * An empty FormatInfo, passed with each text's own format whenever a font property is
	 * resolved.
	 */
	private final FormatInfo metadata = new FormatInfo();

	public void putText(String text, FormatInfo format) {
		// For example, "Hi" in bold red is stored as "Hi bold=true color=red"; if a raw value
		// comes back null, the string concatenation writes it as "null".
		texts.add(text + " bold=" + font(format, "bold") + " color=" + font(format, "color"));
	}

	/**
	 * Looks up the named property in the "font" group, then takes its raw value with null as the
	 * default.
	 */
	private String font(FormatInfo format, String name) {
		return PropertyUtils.getPropertyRawValue(RendererUtils.getProperty(format, metadata, name, "font"), null);
	}

	public void setOutput(RPEOutput output) {
	}

	public void initializeSession(OutputSession session) {
	}

	public void startDocument(Template template) {
	}

	public void endDocument() {
	}

	public void finalizeSession() {
	}

	public void beginParagraph(FormatInfo format) {
	}

	public void endParagraph(FormatInfo format) {
	}

	public void beginComment(FormatInfo format) {
	}

	public void putComment(String text, FormatInfo format) {
	}

	public void endComment(FormatInfo format) {
	}
}
