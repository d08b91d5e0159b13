/*
 * Declares the device-level operations ConnectedDevice implements: finding services, running
 * discovery, setting up notifications, registering listeners, sending characteristic requests,
 * keeping connection and update flags, and starting a firmware update. In ConnectedDevice,
 * initServices must run before anything that needs the control service or temperature
 * characteristic.
 */
package com.quamevan.primoconnect.repositories.primodevice;

import android.bluetooth.BluetoothGattCharacteristic;

import com.rigado.rigablue.RigFirmwareUpdateManager;
import com.rigado.rigablue.RigLeBaseDevice;
import com.quamevan.primoconnect.interfaces.IDeviceData;
import com.quamevan.primoconnect.interfaces.IDiscoveryListener;

import java.io.InputStream;

public interface IPrimoDeviceActions {
    void initServices();

    void runDiscovery();

    boolean hasNotifyProperty();

    void setControlPointNotificationsEnabled(boolean setNotify);

    ConnectedDevice.FirmwareType getFirmwareType();

    void setDeviceDataListener(IDeviceData listener);

    void setDiscoveryListener(IDiscoveryListener listener);

    /**
     * In ConnectedDevice these three requests are synchronized and are skipped when the repository
     * reports no connection.
     */
    void readCharacteristic(BluetoothGattCharacteristic characteristic);

    void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data);

    void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled);

    RigLeBaseDevice getBaseDevice();

    boolean isConnected();

    void setConnected(boolean isConnected);

    void startFirmwareUpdate(RigFirmwareUpdateManager manager, InputStream inputStream);

    boolean isUpdating();

    void setUpdatingStatus(boolean state);

}
