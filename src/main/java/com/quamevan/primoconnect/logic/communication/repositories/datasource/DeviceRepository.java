/*
 * Keeps one shared instance holding the last discovered device's advertising data and the
 * connected device, which callers save and read back through the DeviceSource methods. Nothing
 * here clears them, so each field keeps its last saved value, and both start null.
 */
package com.quamevan.primoconnect.logic.communication.repositories.datasource;

import android.support.annotation.NonNull;

import com.rigado.rigablue.RigAvailableDeviceData;
import com.quamevan.primoconnect.logic.communication.repositories.primodevice.ConnectedDevice;

/**
 * The logic tree's store of the last discovered device and the connected device.
 */
public class DeviceRepository implements DeviceSource {

    private static DeviceRepository instance;

    private RigAvailableDeviceData availableData;
    private ConnectedDevice connectedDevice;

    /**
     * Synchronized so that two threads asking at once cannot each create an instance.
     */
    public static synchronized DeviceRepository getInstance() {
        if (instance == null) {
            instance = new DeviceRepository();
        }
        return instance;
    }

    @Override
    public RigAvailableDeviceData getAvailableData() {
        return availableData;
    }

    @Override
    public ConnectedDevice getConnectedDevice() {
        return connectedDevice;
    }

    @Override
    public void saveConnectedDevice(@NonNull ConnectedDevice device) {
        connectedDevice = device;
    }

    @Override
    public void saveAvailableData(@NonNull RigAvailableDeviceData data) {
        availableData = data;
    }

    @Override
    public boolean isDeviceConnected() {
        // The null check comes first, so before any device is saved this returns false instead of
        // throwing.
        return connectedDevice != null && connectedDevice.isConnected();
    }
}
