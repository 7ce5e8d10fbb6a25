/*
 * Produces PDF output by letting the Word driver base class build the document and then saving it
 * with PDF save options. finalizeSession hands finalizeSessionOperation to a thread from
 * SynchronisedExecutor, wrapped in SaveOperation, waits for that thread, and rethrows any captured
 * exception as OutputException. When the output has a nonblank "macro" property on Windows, the
 * document goes through a temporary file that is reloaded, saved as PDF and then deleted.
 * initializeSession puts font folders from a system property ahead of the default ones, and the
 * comment methods are sent to the footnote methods.
 */
package com.ibm.rational.rpe.engine.output.driver.pdf;

import com.aspose.words.Document;
import com.aspose.words.FontSettings;
import com.aspose.words.PdfSaveOptions;
import com.ibm.rational.rpe.api.docspec.RPEOutput;
import com.ibm.rational.rpe.common.data.Property;
import com.ibm.rational.rpe.common.log.RPELog;
import com.ibm.rational.rpe.common.resources.Messages;
import com.ibm.rational.rpe.common.template.model.FormatInfo;
import com.ibm.rational.rpe.common.utils.FileUtils;
import com.ibm.rational.rpe.common.utils.IOperation;
import com.ibm.rational.rpe.common.utils.PropertyUtils;
import com.ibm.rational.rpe.common.utils.SynchronisedExecutor;
import com.ibm.rational.rpe.common.utils.SystemUtils;
import com.ibm.rational.rpe.engine.output.OutputException;
import com.ibm.rational.rpe.engine.output.driver.word.WordCOMDriver;
import com.ibm.rational.rpe.engine.output.plan.OutputSession;

import java.io.File;

/**
 * PDF output driver based on WordCOMDriver: the document built through the Aspose API is saved as PDF. <br> 
 * When a macro is configured (Windows only), the document is first saved as a temporary Word document, 
 * then reloaded and saved as PDF. <br> 
 */
public class NewPdfDriver extends WordCOMDriver {

	private static final String COM_IBM_RATIONAL_RPE_PDF_TRUETYPEFONTDIRECTORY = "com.ibm.rational.rpe.pdf.truetypefontdirectory";

	
	/**
	 * Runs on another thread, so exceptions cannot reach the caller directly; the exception is
	 * stored here and read by finalizeSession after the join.
	 */
	private class SaveOperation implements IOperation {
		private Exception exception = null;
		public SaveOperation() {
		}
		public Exception getException() {
			return exception;
		}
		
		public void execute() {
			try {
				finalizeSessionOperation();
			} catch (Exception e) {
				exception = e;
			}
		}
	}
	
	public NewPdfDriver() {
		extension = "pdf";
		multiPartAllowed = false;
	}
	
	@Override
	public void setOutput(RPEOutput output) {
		super.setOutput(output);
		// Set after super.setOutput, so this value wins over whatever the base class assigns
		// there.
		updateFields = true;
	}

	@Override
	public void initializeSession(OutputSession session) {
		super.initializeSession(session);
		
		String prop = System.getProperty(COM_IBM_RATIONAL_RPE_PDF_TRUETYPEFONTDIRECTORY);
		// A missing, empty or whitespace-only property leaves the font folders unchanged.
		if (prop != null && prop.trim().length() > 0) {
			// Example on Unix: "/a:/b" with default folders [X] gives [/a, /b, X], so the
			// configured folders come first and the defaults are kept.
			String[] folders = prop.split(File.pathSeparator);
			String[] defaultFolders = FontSettings.getFontsFolders(); 
			String[] fontFolders = new String[folders.length + defaultFolders.length];
			System.arraycopy(folders, 0, fontFolders, 0, folders.length);
			System.arraycopy(defaultFolders, 0, fontFolders, folders.length, defaultFolders.length);
			FontSettings.setFontsFolders(fontFolders, false);
		}
	}

	public void finalizeSessionOperation() {

		Property prop = output.getProperty("macro");
		// A missing macro property reads as "", so it selects the direct save path, as it always
		// does off Windows.
		boolean runMacro = SystemUtils.isOSWin() && (PropertyUtils.getPropertyRawValue(prop, "").trim().length() > 0);

		PdfSaveOptions pdfSaveOptions = new PdfSaveOptions();
		pdfSaveOptions.setSaveFormat(40);

		// Runs before both branches, so the direct save and the temporary-file save both get the
		// updated table layout.
		doc.updateTableLayout();
		if (!runMacro) {
			super.finalizeSessionImpl(outpath, pdfSaveOptions);
		} else {
			String tempDocPath = FileUtils.getTempFileName("tmp","doc");
			// No PDF options are passed here, because the temporary file must be written in the
			// base class's own format so it can be reloaded below.
			super.finalizeSessionImpl(tempDocPath, null);
			try {
				File f = new File(tempDocPath);
				// If the temporary file is missing or empty, no PDF is written and nothing is
				// thrown.
				if (f.exists() && f.length() > 0) {
					Document docToSave = new Document(tempDocPath);
					docToSave.save(outpath, pdfSaveOptions);
				}
			} catch (Exception e) {
				// Errors in the reload or PDF save are only logged, so they never reach the
				// exception check in finalizeSession.
				RPELog.getInstance().logMessage("3131", null, e, Messages.getInstance());
			} finally {
				// Runs in finally so the temporary file is removed whether or not the conversion
				// worked.
				new File(tempDocPath).delete();
			}
		}
	}
	

	// finalizeSession is executed by a dedicated thread
	@Override
	public void finalizeSession() {
		SaveOperation operation = new SaveOperation();
		Thread t = SynchronisedExecutor.getInstance().execute(operation);
		try {
		      // If this wait is interrupted, the exception check below runs anyway, possibly
		      // before the save has finished.
		      t.join();
		} catch (InterruptedException e) {
		      e.printStackTrace();
		}
		// A failed save is handed on, so it isn't taken for a written PDF.
		if (operation.getException() != null) {
			throw new OutputException(operation.getException());
		}
	}
	
	/**
	 * Comments are written as footnotes in PDF output.
	 */
	public void beginComment(FormatInfo format) {
		super.beginFootnote(format);
	}

	public void putComment(String val, FormatInfo format) {
		super.putFootnote(val, format);
	}

	public void endComment(FormatInfo format) {
		super.endFootnote(format);
	}

}
