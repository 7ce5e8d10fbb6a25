/*
 * Stand-in for the Aspose.Words API, which no registry here serves: only the members that the
 * Word and New PDF drivers call.
 */
package com.aspose.words;

public class PdfSaveOptions extends SaveOptions {
}
