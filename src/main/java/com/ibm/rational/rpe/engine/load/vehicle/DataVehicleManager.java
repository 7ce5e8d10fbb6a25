package com.ibm.rational.rpe.engine.load.vehicle;

/**
 * Manages the data vehicles of a load session; nothing here uses it beyond creating it.
 */
public class DataVehicleManager {
}
