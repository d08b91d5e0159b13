// Stand-in for the Rigablue BLE library, which no registry here serves: descriptor reads.
package com.rigado.rigablue;

import android.bluetooth.BluetoothGattDescriptor;

public interface IRigLeDescriptorObserver {
    void didReadDescriptor(RigLeBaseDevice device, BluetoothGattDescriptor descriptor);
}
