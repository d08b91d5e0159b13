/*
 * start makes this object the discovery observer, clears the library's list of found devices, and
 * scans for the Primo control service UUID for up to 10 seconds. Each device found is wrapped in a
 * new BLEConnectionDetails and passed to the callback. Power changes are passed on as they are. A
 * timeout and missing BLE support both end up in welcomeServerFailed.
 */
package com.quamevan.primoconnect.logic.communication.discovery;

import com.rigado.rigablue.RigAvailableDeviceData;
import com.rigado.rigablue.RigDeviceRequest;
import com.rigado.rigablue.RigLeDiscoveryManager;
import com.quamevan.primoconnect.logic.communication.impl.PrimoBLE;
import com.quamevan.primoconnect.logic.communication.interfaces.IWelcomeServerCallback;
import com.quamevan.primoconnect.logic.framework.AWelcomeServer;

/**
 * Scans for devices that advertise the Primo service and hands each one found to the callback.
 * The end of a scan is reported as welcomeServerFailed, which tells the connection manager that
 * no more candidates will come.
 */
public class BLEWelcomeServer extends AWelcomeServer {

    // in milliseconds
    private static final int DISCOVERY_TIMEOUT = 10000;

    public BLEWelcomeServer(IWelcomeServerCallback callback) {
        welcomeServerCallback = callback;
    }

    @Override
    public void start() {
        // Set before scanning starts, so no discovery callback is lost.
        RigLeDiscoveryManager.getInstance().setObserver(this);
        RigLeDiscoveryManager.getInstance().clearAvailableDevices();
        // Only devices that advertise the control service are reported; after DISCOVERY_TIMEOUT
        // the library calls discoveryDidTimeout.
        RigLeDiscoveryManager.getInstance().startDiscoverDevices(
                new RigDeviceRequest(new String[]{PrimoBLE.PRIMO_CONTROL_SERVICE_UUID}, DISCOVERY_TIMEOUT));
    }

    @Override
    public void stop() {
        RigLeDiscoveryManager.getInstance().stopDiscoveringDevices();
    }

    @Override
    public boolean isDiscoveryRunning() {
        return RigLeDiscoveryManager.getInstance().isDiscoveryRunning();
    }

    @Override
    public void didDiscoverDevice(RigAvailableDeviceData device) {
        // A new details object for each report, so a repeated report of one device gives a
        // separate candidate.
        welcomeServerCallback.welcomeServerNewConnection(this, new BLEConnectionDetails(device));
    }

    @Override
    public void discoveryDidTimeout() {
        welcomeServerCallback.welcomeServerFailed(this);
    }

    @Override
    public void bluetoothPowerStateChanged(boolean enabled) {
        welcomeServerCallback.welcomeServerBluetoothStateChanged(this, enabled);
    }

    @Override
    public void bluetoothDoesNotSupported() {
        // Treated like the end of a scan: no candidates will come.
        welcomeServerCallback.welcomeServerFailed(this);
    }
}
