/*
 * Keeps one shared instance holding the last discovered device's advertising data and the
 * connected device, saved and read back through the DeviceSource methods. Reading the connected
 * device never yields null.
 */
package com.quamevan.primoconnect.repositories.datasource;

import android.support.annotation.NonNull;

import com.rigado.rigablue.RigAvailableDeviceData;
import com.quamevan.primoconnect.logic.communication.impl.PrimoBLE;
import com.quamevan.primoconnect.repositories.primodevice.ConnectedDevice;
import com.quamevan.primoconnect.repositories.primodevice.DisconnectedDevice;

/**
 * The app's one store of the last discovered device and the connected device.
 */
public class DeviceRepository implements DeviceSource {

    private static DeviceRepository instance;

    /**
     * The service UUID list, holding the Primo control service UUID alone.
     */
    public String[] SCAN_UUID_LIST = {PrimoBLE.PRIMO_CONTROL_SERVICE_UUID};

    private RigAvailableDeviceData availableData;
    private ConnectedDevice connectedDevice;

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
        // While nothing is saved, each call builds a fresh DisconnectedDevice, so callers can ask
        // it for its firmware type without a null check.
        return connectedDevice == null ? new DisconnectedDevice() : connectedDevice;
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
        return connectedDevice != null && connectedDevice.isConnected();
    }
}
