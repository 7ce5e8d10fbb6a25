package com.ibm.rational.rpe.common.utils;

/**
 * Provides the data behind URLs to a load session; nothing here reads it.
 */
public class URLDataProvider {
}
