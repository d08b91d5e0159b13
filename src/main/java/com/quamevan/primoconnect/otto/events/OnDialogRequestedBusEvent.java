/*
 * Event pairing a DialogType with an optional int payload. The one-argument constructor leaves
 * payload at Java's default of 0, so a zero payload cannot be told apart from no payload.
 */
package com.quamevan.primoconnect.otto.events;

import com.quamevan.primoconnect.enums.DialogType;

public class OnDialogRequestedBusEvent {
    private DialogType dialogType;

    //region Lifecycle
    public OnDialogRequestedBusEvent(DialogType _dialogType) {
        this.dialogType = _dialogType;
    }

    public OnDialogRequestedBusEvent(DialogType _dialogType, int _payload) {
        this.dialogType = _dialogType;
        this.payload = _payload;
    }
    //endregion

    //region Getters
    public DialogType getDialogType() {
        return this.dialogType;
    }

    private int payload;

    public int getPayload() {
        return payload;
    }

    //endregion
}
