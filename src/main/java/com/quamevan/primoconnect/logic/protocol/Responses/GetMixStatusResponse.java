/*
 * Reply carrying a MixStatus under getMixStatus. On a BLE failure the status becomes
 * MixStatus.UNDEFINED and the error is kept in errorStatus, so callers get a marker value rather
 * than null.
 */
package com.quamevan.primoconnect.logic.protocol.Responses;

import com.quamevan.primoconnect.logic.protocol.enums.BLEError;
import com.quamevan.primoconnect.logic.protocol.enums.MixStatus;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetMixStatusResponse extends BaseResponse {
    private final MixStatus mixStatus;

    public GetMixStatusResponse(MixStatus mixStatus) {
        this.mixStatus = mixStatus;
    }

    public GetMixStatusResponse(BLEError _error){
        errorStatus = new BLEErrorStatus(_error);
        mixStatus = MixStatus.UNDEFINED;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.getMixStatus;
    }

    public MixStatus getMixStatus() {
        return mixStatus;
    }
}
