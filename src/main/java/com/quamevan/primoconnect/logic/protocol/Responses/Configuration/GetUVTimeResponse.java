/*
 * Holds the UV time value reported by the device, stored as given in the constructor. The
 * overrides tag it as a config action for the getUVTime parameter.
 */
package com.quamevan.primoconnect.logic.protocol.Responses.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetUVTimeResponse extends BaseConfigurationResponse {

    private final int uvTime;

    public GetUVTimeResponse(int _uvTime) {
        this.uvTime = _uvTime;
    }

    @Override
    public ConfigurationParameter getConfigurationType() {
        // UVTime has only a get constant in ConfigurationParameter, with code 11, so no set
        // response can pair with it.
        return ConfigurationParameter.getUVTime;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    public int getUvTime() {
        return uvTime;
    }
}
