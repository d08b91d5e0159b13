// Stand-in for the Rigablue BLE library, which no registry here serves: a device found by a scan.
package com.rigado.rigablue;

import android.bluetooth.BluetoothDevice;

import simradio.SimulatedPrimo;

public class RigAvailableDeviceData {

    final SimulatedPrimo device;

    RigAvailableDeviceData(SimulatedPrimo device) {
        this.device = device;
    }

    public BluetoothDevice getBluetoothDevice() {
        return RigCoreBluetooth.adapter().getRemoteDevice(device.address);
    }

    public String getUncachedName() {
        return device.name;
    }

    public int getRssi() {
        return device.rssi;
    }
}
