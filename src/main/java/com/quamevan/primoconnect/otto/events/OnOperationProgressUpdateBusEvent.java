package com.quamevan.primoconnect.otto.events;

/**
 * Used as marker when operation progress needs to be updated
 */
public class OnOperationProgressUpdateBusEvent {
    private final boolean start;

    /**
     * True marks the start of progress; false presumably its end.
     */
    public OnOperationProgressUpdateBusEvent(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
