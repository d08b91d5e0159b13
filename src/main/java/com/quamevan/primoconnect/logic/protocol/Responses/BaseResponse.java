/*
 * Common parent of all responses: each subclass names its PrimoAction and may record a
 * BLEErrorStatus for a failed read.
 */
package com.quamevan.primoconnect.logic.protocol.Responses;

import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public abstract class BaseResponse {

    public abstract PrimoAction getActionType();

    /**
     * Set only by subclass constructors that take a BLEError. Where none is set, getErrorStatus
     * returns null, so test for null before reading the error.
     */
    protected BLEErrorStatus errorStatus;

    public BLEErrorStatus getErrorStatus(){
        return errorStatus;
    }
}
