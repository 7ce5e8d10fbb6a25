/*
 * A driver first takes the output and a session, then gets begin, put and end calls between
 * startDocument and endDocument that build paragraphs, text and comments, and writes the result in
 * finalizeSession.
 */
package com.ibm.rational.rpe.engine.output.driver;

import com.ibm.rational.rpe.api.docspec.RPEOutput;
import com.ibm.rational.rpe.common.template.model.FormatInfo;
import com.ibm.rational.rpe.common.template.model.Template;
import com.ibm.rational.rpe.engine.output.plan.OutputSession;

/**
 * Writes one output document.
 */
public interface IOutputDriver {

	public void setOutput(RPEOutput output);

	public void initializeSession(OutputSession session);

	public void startDocument(Template template);

	public void endDocument();

	public void finalizeSession();

	public void beginParagraph(FormatInfo format);

	public void endParagraph(FormatInfo format);

	public void putText(String text, FormatInfo format);

	public void beginComment(FormatInfo format);

	public void putComment(String text, FormatInfo format);

	public void endComment(FormatInfo format);
}
