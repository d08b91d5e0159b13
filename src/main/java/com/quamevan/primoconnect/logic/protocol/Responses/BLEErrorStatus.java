/*
 * Holds a BLE error code plus an optional description. The no-argument constructor starts at
 * BLEError.Success.
 */
package com.quamevan.primoconnect.logic.protocol.Responses;

import com.quamevan.primoconnect.logic.protocol.enums.BLEError;

public class BLEErrorStatus {

    public BLEErrorStatus(){
        error = BLEError.Success;
    }

    public BLEErrorStatus(BLEError _error){
        error = _error;
    }

    /**
     * Public and mutable, and neither constructor sets it, so it stays null until a caller assigns
     * text.
     */
    public String errorDesc;
    public BLEError error;
}
