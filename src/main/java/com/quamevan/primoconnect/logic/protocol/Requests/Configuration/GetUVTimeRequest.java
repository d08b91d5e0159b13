/*
 * A GET request for the UV time setting, holding no fields and reporting the getUVTime parameter
 * with the config action and GET type.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;
import com.quamevan.primoconnect.logic.protocol.enums.RequestActionType;

public class GetUVTimeRequest extends BaseConfigurationRequest
{
    /**
     * Read only here: none of these SET requests targets a UV time parameter.
     */
    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.getUVTime;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    @Override
    public RequestActionType getType() {
        return RequestActionType.GET;
    }
}
