/*
 * Declares the callbacks a view receives about Bluetooth progress, given as text or as a BTState,
 * plus dismissal, disconnection and adapter on/off, and a user reconnect request.
 */
package com.quamevan.primoconnect.contracts;

import com.quamevan.primoconnect.enums.BTState;

public interface DiscoveryContract {

    interface View {
        void updateProgress(String data);

        void updateProgress(BTState state);

        void dismissProgress();

        void deviceDisconnected(String data);

        void setBluetoothState(boolean state);
    }

    interface UserActionsListener {
        void requestReconnect();
    }
}
