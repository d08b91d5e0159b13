/*
 * Listener for a welcome server: a Bluetooth on/off change, a failure, or a new incoming
 * connection with its details.
 */
package com.quamevan.primoconnect.logic.communication.interfaces;

import com.quamevan.primoconnect.logic.framework.AConnectionDetails;
import com.quamevan.primoconnect.logic.framework.AWelcomeServer;

public interface IWelcomeServerCallback {

    void welcomeServerBluetoothStateChanged(AWelcomeServer welcomeServer, boolean _bEnabled);
    void welcomeServerFailed(AWelcomeServer welcomeServer);
    void welcomeServerNewConnection(AWelcomeServer welcomeServer, AConnectionDetails connectionDetails);
}
