/*
 * An output's named properties, filled by a configurator and then edited by name.
 */
package com.ibm.rational.rpe.api.docspec;

public class RPEOutput extends RPEPropertyHolder {
}
