/*
 * Bus event carrying a Bluetooth status and an optional integer state for a discovery change.
 */
package com.quamevan.primoconnect.logic.otto.events;

import com.quamevan.primoconnect.logic.communication.enums.BTStatus;

public class OnDiscoveryStateChangeBusEvent {

    private BTStatus btStatus;
    private int state;

    public int getState() {
        return state;
    }

    /**
     * This constructor leaves state at the int default of 0.
     */
    public OnDiscoveryStateChangeBusEvent(BTStatus _btStatus){
        btStatus = _btStatus;
    }

    public OnDiscoveryStateChangeBusEvent(BTStatus _btStatus,int _state) {
        this(_btStatus);
        state = _state;
    }

    public BTStatus getBtStatus() {
        return btStatus;
    }
}
