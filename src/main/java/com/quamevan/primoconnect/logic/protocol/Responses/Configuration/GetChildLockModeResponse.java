/*
 * Reply carrying the child lock mode under the getChildLockMode key. On a BLE failure it records
 * the error and stores ChildLockMode.ERROR in place of a mode, so the error path yields that
 * marker rather than null.
 */
package com.quamevan.primoconnect.logic.protocol.Responses.Configuration;

import com.quamevan.primoconnect.logic.protocol.Responses.BLEErrorStatus;
import com.quamevan.primoconnect.logic.protocol.enums.BLEError;
import com.quamevan.primoconnect.logic.protocol.enums.ChildLockMode;
import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetChildLockModeResponse extends BaseConfigurationResponse {

    private final ChildLockMode childLockMode;

    public GetChildLockModeResponse(ChildLockMode childLockMode) {
        this.childLockMode = childLockMode;
    }

    /**
     * The final field must be assigned on every constructor path. ERROR marks that no real mode
     * was read.
     */
    public GetChildLockModeResponse(BLEError _error){
        errorStatus = new BLEErrorStatus(_error);
        this.childLockMode = ChildLockMode.ERROR;
    }


    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.getChildLockMode;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    public ChildLockMode getChildLockMode() {
        return childLockMode;
    }
}
