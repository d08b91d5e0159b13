// Stand-in for the Rigablue BLE library, which no registry here serves: firmware updates, which
// the simulated radio does not support.
package com.rigado.rigablue;

import android.bluetooth.BluetoothGattCharacteristic;

import java.io.InputStream;

public class RigFirmwareUpdateManager {

    public void updateFirmware(RigLeBaseDevice device, InputStream image, BluetoothGattCharacteristic characteristic,
                               byte[] activationCommand) {
        throw new UnsupportedOperationException("No firmware update over the simulated radio");
    }
}
