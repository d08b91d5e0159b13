/*
 * Declares what callers can do with a connected Primo device: service setup and discovery,
 * notification control, characteristic reads and writes, connection and update flags, and starting
 * a firmware update. ConnectedDevice implements it. initServices has to run before the
 * notification methods, so the control characteristic is known.
 */
package com.quamevan.primoconnect.logic.communication.repositories.primodevice;

import android.bluetooth.BluetoothGattCharacteristic;

import com.rigado.rigablue.RigFirmwareUpdateManager;
import com.rigado.rigablue.RigLeBaseDevice;

import java.io.InputStream;

public interface IPrimoDeviceActions
{
    public void initServices();
    public void runDiscovery();
    public void setControlPointNotificationsEnabled(boolean enabled);
    public boolean hasNotifyProperty();
    public ConnectedDevice.FirmwareType getFirmwareType();
    public void readCharacteristic(BluetoothGattCharacteristic characteristic);
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value);
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable);
    public RigLeBaseDevice getBaseDevice();
    public boolean isConnected();
    public void setConnected(boolean isConnected);
    public void startFirmwareUpdate(RigFirmwareUpdateManager firmwareUpdateManager, InputStream downloadData);
    public boolean isUpdating();
    public void setUpdatingStatus(boolean isUpdating);

}
