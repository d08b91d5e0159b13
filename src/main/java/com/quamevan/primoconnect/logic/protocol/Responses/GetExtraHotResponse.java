/*
 * Reply with the extra-hot flag under getExtraHot. A failed read records the BLE error and reports
 * false, which looks the same as a genuine false unless errorStatus is checked.
 */
package com.quamevan.primoconnect.logic.protocol.Responses;

import com.quamevan.primoconnect.logic.protocol.enums.BLEError;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetExtraHotResponse extends BaseResponse {
    private final boolean isExtraHot;

    public GetExtraHotResponse(boolean _isExtraHot) {
        isExtraHot = _isExtraHot;
    }

    public GetExtraHotResponse(BLEError _error){
        errorStatus = new BLEErrorStatus(_error);
        isExtraHot = false;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.getExtraHot;
    }

    public boolean isExtraHot() {
        return isExtraHot;
    }
}
