package com.quamevan.primoconnect.managers;

import com.quamevan.primoconnect.logic.framework.AOperationManager;
import com.quamevan.primoconnect.logic.framework.listeners.IOperationManagerCallback;

/**
 * Runs the Primo operations one after another over the BLE data manager.
 */
public class BLEOperationManager extends AOperationManager {

    /**
     * Adds nothing to AOperationManager. The callback is passed on as it is.
     */
    public BLEOperationManager(IOperationManagerCallback<String> callback) {
        super(callback);
    }
}
