/*
 * Holds the discovered device data, which never changes after construction, and the connected GATT
 * device, which is set later. BLEConnectionTester fills the second, and
 * BLECommunication.initialize reads it.
 */
package com.quamevan.primoconnect.logic.communication.discovery;

import com.rigado.rigablue.RigAvailableDeviceData;
import com.rigado.rigablue.RigLeBaseDevice;
import com.quamevan.primoconnect.logic.framework.AConnectionDetails;

/**
 * A device found by the BLE discovery, and its connected GATT device once there is one.
 */
public class BLEConnectionDetails extends AConnectionDetails {

    private final RigAvailableDeviceData device;
    /**
     * Null until BLEConnectionTester connects and finds the Primo service.
     */
    private RigLeBaseDevice baseDevice;

    public BLEConnectionDetails(RigAvailableDeviceData device) {
        this.device = device;
    }

    @Override
    public RigAvailableDeviceData getDevice() {
        return device;
    }

    public int getRssiLevel() {
        // The signal strength recorded when the device was found.
        return device.getRssi();
    }

    public RigLeBaseDevice getBaseDevice() {
        return baseDevice;
    }

    public void setBaseDevice(RigLeBaseDevice baseDevice) {
        this.baseDevice = baseDevice;
    }
}
