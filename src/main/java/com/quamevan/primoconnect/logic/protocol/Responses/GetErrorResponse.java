/*
 * Carries the machine's error flags as a FixedBitSet under the getError action. The error
 * constructor records the BLE failure and leaves the bit set null, so check errorStatus before
 * reading the bits.
 */
package com.quamevan.primoconnect.logic.protocol.Responses;

import com.quamevan.primoconnect.logic.protocol.enums.BLEError;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;
import com.quamevan.primoconnect.logic.utils.bytes.FixedBitSet;

public class GetErrorResponse extends BaseResponse {
    private final FixedBitSet errorBits;

    public GetErrorResponse(FixedBitSet errorBits) {
        this.errorBits = errorBits;
    }

    public GetErrorResponse(BLEError error){
        errorStatus = new BLEErrorStatus(error);
        this.errorBits = null;

    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.getError;
    }

    public FixedBitSet getErrorBits() {
        return errorBits;
    }
}
