package com.quamevan.primoconnect.interfaces;

import com.rigado.rigablue.RigLeBaseDevice;
import com.quamevan.primoconnect.repositories.primodevice.ConnectedDevice;

/**
 * Told when a connected device's services are found and when its interrogation is done.
 */
public interface IDiscoveryListener {

    /**
     * A no-op by default, so implementers need only the interrogation callback.
     */
    default void onServicesDiscovered(RigLeBaseDevice device) {
    }

    void onInterrogationCompleted(ConnectedDevice device, boolean foundHwVersion);
}
