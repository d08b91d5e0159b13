// Stand-in for the Rigablue BLE library, which no registry here serves: what a connection reports.
package com.rigado.rigablue;

import android.bluetooth.BluetoothDevice;

public interface IRigLeConnectionManagerObserver {
    void didConnectDevice(RigLeBaseDevice device);

    void didDisconnectDevice(BluetoothDevice btDevice);

    void deviceConnectionDidFail(RigAvailableDeviceData device);

    void deviceConnectionDidTimeout(RigAvailableDeviceData device);
}
