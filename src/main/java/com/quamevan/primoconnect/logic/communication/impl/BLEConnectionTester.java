/*
 * start sets the state to connecting, tells the callback, makes this object the connection
 * manager's observer, and connects with a 20-second timeout. When the device connects, its
 * services are searched for the Primo service UUID. On a match the device is stored in the details
 * and passed on with them. With no match the device is disconnected and the attempt fails.
 * Disconnect, failure and timeout callbacks all lead to failed.
 */
package com.quamevan.primoconnect.logic.communication.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;

import com.rigado.rigablue.IRigLeConnectionManagerObserver;
import com.rigado.rigablue.RigAvailableDeviceData;
import com.rigado.rigablue.RigLeBaseDevice;
import com.rigado.rigablue.RigLeConnectionManager;
import com.quamevan.primoconnect.logic.communication.discovery.BLEConnectionDetails;
import com.quamevan.primoconnect.logic.communication.enums.BLEConnectionTesterState;
import com.quamevan.primoconnect.logic.communication.interfaces.IBLEConnectionTesterCallback;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;

/**
 * Connects to one candidate device and checks that it has the Primo service. On success it hands
 * over a BLEDataManager bound to the device; on failure the state is failed before it reports.
 */
public class BLEConnectionTester implements IRigLeConnectionManagerObserver {

    // in milliseconds
    private static final int CONNECTION_TIMEOUT = 20000;

    /**
     * Shared with the BLEDataManager handed over on success; setBaseDevice is applied to this same
     * object.
     */
    private final BLEConnectionDetails connectionDetails;
    private IBLEConnectionTesterCallback callback;
    /**
     * Stays idle until start is called.
     */
    private BLEConnectionTesterState state = BLEConnectionTesterState.idle;

    public BLEConnectionTester(BLEConnectionDetails connectionDetails) {
        this.connectionDetails = connectionDetails;
    }

    public void setConnectionTesterCallback(IBLEConnectionTesterCallback callback) {
        this.callback = callback;
    }

    public BLEConnectionTesterState getState() {
        return state;
    }

    public void start() {
        state = BLEConnectionTesterState.connecting;
        if (callback != null) {
            callback.bleConnectionTesterConnecting(this);
        }
        // Set before connecting, so the result callbacks reach this tester.
        RigLeConnectionManager.getInstance().setObserver(this);
        RigLeConnectionManager.getInstance().connectDevice(connectionDetails.getDevice(), CONNECTION_TIMEOUT);
    }

    @Override
    public void didConnectDevice(RigLeBaseDevice device) {
        // Without a callback no services are checked and the state stays connecting.
        if (callback == null) {
            return;
        }
        for (BluetoothGattService service : device.getServiceList()) {
            if (service.getUuid().equals(PrimoBLE.serviceUUID.getUUID())) {
                state = BLEConnectionTesterState.connected;
                // Stored before the data manager receives the details, so it can reach the
                // connected GATT device.
                connectionDetails.setBaseDevice(device);
                BLEDataManager dataManager = new BLEDataManager();
                dataManager.setConnectionDetails(connectionDetails);
                callback.bleConnectionTesterConnectionEstablished(this, connectionDetails, dataManager);
                return;
            }
        }
        LogIt.writeToLog("Connection Tester >>> no Primo service on " + connectionDetails.getDevice().getUncachedName());
        // The connection is dropped before the failure is reported, so the next candidate doesn't
        // start on a device that is still connected.
        RigLeConnectionManager.getInstance().disconnectDevice(device);
        failed();
    }

    @Override
    public void didDisconnectDevice(BluetoothDevice btDevice) {
        // Any disconnect reported while this tester is the observer counts as a failure, even
        // after connected.
        failed();
    }

    @Override
    public void deviceConnectionDidFail(RigAvailableDeviceData device) {
        failed();
    }

    @Override
    public void deviceConnectionDidTimeout(RigAvailableDeviceData device) {
        failed();
    }

    private void failed() {
        // Set before the callback runs, so getState already reads failed inside it.
        state = BLEConnectionTesterState.failed;
        if (callback != null) {
            callback.bleConnectionTesterConnectionFailed(this);
        }
    }
}
