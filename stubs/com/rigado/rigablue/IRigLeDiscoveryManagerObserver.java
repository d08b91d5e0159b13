// Stand-in for the Rigablue BLE library, which no registry here serves: what a scan reports.
package com.rigado.rigablue;

public interface IRigLeDiscoveryManagerObserver {
    void didDiscoverDevice(RigAvailableDeviceData device);

    void discoveryDidTimeout();

    void bluetoothPowerStateChanged(boolean enabled);

    void bluetoothDoesNotSupported();
}
