/*
 * Request with no parameters that reports the connectivity firmware version action as its type.
 */
package com.quamevan.primoconnect.logic.protocol.Requests;

import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetConnectivityFWVersionRequest extends BaseRequest{
    @Override
    public PrimoAction getActionType() {
        return PrimoAction.getConnectivityFWVersion;
    }
}
