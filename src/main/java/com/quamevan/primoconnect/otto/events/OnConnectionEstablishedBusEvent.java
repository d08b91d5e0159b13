/*
 * Immutable event carrying one AConnectionDetails, set once in the constructor and stored as
 * given, null included.
 */
package com.quamevan.primoconnect.otto.events;

import com.quamevan.primoconnect.logic.framework.AConnectionDetails;

public class OnConnectionEstablishedBusEvent {
    private final AConnectionDetails connectionDetails;

    public OnConnectionEstablishedBusEvent(AConnectionDetails connectionDetails) {
        this.connectionDetails = connectionDetails;
    }

    public AConnectionDetails getConnectionDetails() {
        return connectionDetails;
    }
}
