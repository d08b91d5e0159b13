/*
 * Event carrying a success flag that is fixed at construction and read through isSuccess.
 */
package com.quamevan.primoconnect.otto.events.primomodel;

public class OnPrimoModelUpdatedBusEvent {
    private final boolean success;

    public OnPrimoModelUpdatedBusEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
