/*
 * Declares the same view and listener members as DiscoveryContract: progress updates as text or as
 * a BTState, dismissal, a disconnection notice, Bluetooth on/off state, and a user-driven
 * reconnect request.
 */
package com.quamevan.primoconnect.contracts;

import com.quamevan.primoconnect.enums.BTState;

/**
 * MVP contract
 */
public interface MainContract {

    interface View {
        /**
         * Update progress dialog data
         *
         * @param data
         */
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
