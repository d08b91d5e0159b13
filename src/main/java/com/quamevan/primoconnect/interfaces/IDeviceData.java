package com.quamevan.primoconnect.interfaces;

/**
 * Listener slot for the data of a connected device.
 */
public interface IDeviceData {
}
