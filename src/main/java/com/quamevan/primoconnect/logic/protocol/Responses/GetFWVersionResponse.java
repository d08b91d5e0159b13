/*
 * Reply carrying the main firmware version string under the getFWVersion action. It has no error
 * constructor.
 */
package com.quamevan.primoconnect.logic.protocol.Responses;

import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetFWVersionResponse extends BaseResponse {
    private final String fwVersion;

    public GetFWVersionResponse(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.getFWVersion;
    }

    public String getFwVersion() {
        return fwVersion;
    }
}
