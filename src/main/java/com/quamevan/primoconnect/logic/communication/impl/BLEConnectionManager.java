package com.quamevan.primoconnect.logic.communication.impl;

import com.quamevan.primoconnect.logic.communication.discovery.BLEConnectionDetails;
import com.quamevan.primoconnect.logic.communication.interfaces.IBLEConnectionMangerCallback;
import com.quamevan.primoconnect.logic.framework.AConnectionManager;

/**
 * The BLE connection manager: queues the devices the discovery finds and tests them one by one.
 */
public class BLEConnectionManager extends AConnectionManager {

    public BLEConnectionManager(IBLEConnectionMangerCallback callback) {
        setBleConnectionMangerCallback(callback);
    }

    /**
     * Queues the device for testing with no behaviour beyond the base class.
     */
    @Override
    public void queueConnection(BLEConnectionDetails device) {
        super.queueConnection(device);
    }
}
