/*
 * Reply carrying the connectivity firmware version string under its own getConnectivityFWVersion
 * action rather than the config action. The string is stored as given, including null.
 */
package com.quamevan.primoconnect.logic.protocol.Responses;

import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetConnectivityFWVersionResponse extends BaseResponse {
    private final String connectivityFWVersion;

    public GetConnectivityFWVersionResponse(String connectivityFWVersion) {
        this.connectivityFWVersion = connectivityFWVersion;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.getConnectivityFWVersion;
    }

    public String getConnectivityFWVersion() {
        return connectivityFWVersion;
    }
}
