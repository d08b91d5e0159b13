/*
 * Event carrying a single enabled flag that is fixed at construction.
 */
package com.quamevan.primoconnect.otto.events;

public class OnPrimoMainControlStateBusEvent {
    private final boolean enabled;

    public OnPrimoMainControlStateBusEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
