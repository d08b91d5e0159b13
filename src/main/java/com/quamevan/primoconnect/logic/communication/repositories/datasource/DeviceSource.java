/*
 * Storage contract for the connected device and the Rigablue scan data of an available device.
 * Each save method has a matching getter, and both save parameters are annotated not null.
 */
package com.quamevan.primoconnect.logic.communication.repositories.datasource;

import android.support.annotation.NonNull;

import com.rigado.rigablue.RigAvailableDeviceData;
import com.quamevan.primoconnect.logic.communication.repositories.primodevice.ConnectedDevice;

public interface DeviceSource {
    ConnectedDevice getConnectedDevice();
    void saveConnectedDevice(@NonNull ConnectedDevice connectedDevice);
    boolean isDeviceConnected();
    RigAvailableDeviceData getAvailableData();
    void saveAvailableData(@NonNull RigAvailableDeviceData data);
}
