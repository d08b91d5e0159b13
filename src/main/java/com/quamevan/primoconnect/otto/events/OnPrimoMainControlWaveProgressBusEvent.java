/*
 * Event carrying a single int progress value fixed at construction, with no range enforced.
 */
package com.quamevan.primoconnect.otto.events;

public class OnPrimoMainControlWaveProgressBusEvent {
    private final int progress;

    public OnPrimoMainControlWaveProgressBusEvent(int _progress) {
        this.progress = _progress;
    }

    public int getProgress() {
        return progress;
    }
}
