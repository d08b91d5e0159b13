/*
 * Event carrying an int that is stored as index and read back through getPosition.
 */
package com.quamevan.primoconnect.otto.events;

public class OnNewDrinkRemovedBusEvent {
    private int index;

    //region Lifecycle
    public OnNewDrinkRemovedBusEvent(int _index) {
        this.index = _index;
    }
    //endregion

    public int getPosition() {
        return this.index;
    }
}
