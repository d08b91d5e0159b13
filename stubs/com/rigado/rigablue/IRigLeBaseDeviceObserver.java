// Stand-in for the Rigablue BLE library, which no registry here serves: what a connected device
// reports.
package com.rigado.rigablue;

import android.bluetooth.BluetoothGattCharacteristic;

public interface IRigLeBaseDeviceObserver {
    void didUpdateValue(RigLeBaseDevice device, BluetoothGattCharacteristic characteristic);

    void didUpdateNotifyState(RigLeBaseDevice device, BluetoothGattCharacteristic characteristic);

    void didWriteValue(RigLeBaseDevice device, BluetoothGattCharacteristic characteristic);

    void discoveryDidComplete(RigLeBaseDevice device);
}
