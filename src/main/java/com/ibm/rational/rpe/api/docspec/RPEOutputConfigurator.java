package com.ibm.rational.rpe.api.docspec;

/**
 * Its "implementation" property names the IOutputConfigurator class.
 */
public class RPEOutputConfigurator extends RPEPropertyHolder {
}
