/*
 * Reply holding the amount of water consumed as an int under getWaterConsumed. The error
 * constructor stores 0 alongside the recorded BLE error, so check errorStatus before treating 0 as
 * a reading.
 */
package com.quamevan.primoconnect.logic.protocol.Responses;

import com.quamevan.primoconnect.logic.protocol.enums.BLEError;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetWaterConsumedResponse extends BaseResponse{
    private final int waterConsumed;

    public GetWaterConsumedResponse(int waterConsumed) {
        this.waterConsumed = waterConsumed;
    }

    public GetWaterConsumedResponse(BLEError _error){
        errorStatus = new BLEErrorStatus(_error);
        this.waterConsumed = 0;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.getWaterConsumed;
    }

    public int getWaterConsumed() {
        return waterConsumed;
    }
}
