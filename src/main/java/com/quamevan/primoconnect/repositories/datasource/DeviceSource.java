/*
 * Declares a holder for a scanned device's availability data and the current ConnectedDevice, plus
 * a connection check. ConnectedDevice uses DeviceRepository methods with the same names to save
 * itself and to gate its requests.
 */
package com.quamevan.primoconnect.repositories.datasource;

import android.support.annotation.NonNull;

import com.rigado.rigablue.RigAvailableDeviceData;
import com.quamevan.primoconnect.repositories.primodevice.ConnectedDevice;

public interface DeviceSource {
    RigAvailableDeviceData getAvailableData();

    ConnectedDevice getConnectedDevice();

    void saveConnectedDevice(@NonNull ConnectedDevice device);

    void saveAvailableData(@NonNull RigAvailableDeviceData data);

    boolean isDeviceConnected();
}
