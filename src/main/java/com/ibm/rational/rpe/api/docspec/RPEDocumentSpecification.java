package com.ibm.rational.rpe.api.docspec;

/**
 * The document specification a load session works for; nothing here reads its content.
 */
public class RPEDocumentSpecification {
}
