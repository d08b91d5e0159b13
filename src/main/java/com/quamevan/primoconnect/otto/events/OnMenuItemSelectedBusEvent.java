/*
 * Event carrying the chosen MenuItem, set once in the constructor and only read afterwards.
 */
package com.quamevan.primoconnect.otto.events;

import com.quamevan.primoconnect.enums.MenuItem;

public class OnMenuItemSelectedBusEvent {
    private MenuItem itemSelected;

    //region Lifecycle
    public OnMenuItemSelectedBusEvent(MenuItem _itemSelected) {
        this.itemSelected = _itemSelected;
    }
    //endregion

    //region Getters
    public MenuItem getItemSelected() {
        return this.itemSelected;
    }
    //endregion
}
