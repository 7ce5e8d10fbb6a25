package com.ibm.rational.rpe.engine.core.executor.ext;

/**
 * Tracing of a load session; nothing here uses it beyond holding it.
 */
public class TraceUtil {
}
