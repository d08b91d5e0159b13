/*
 * Acknowledges a configuration write, recording only which parameter was set and carrying no
 * value. Unlike the get responses, its configuration type is whatever the constructor received,
 * not a fixed constant.
 */
package com.quamevan.primoconnect.logic.protocol.Responses.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class SetConfigurationParameterResponse extends BaseConfigurationResponse {

    /**
     * Assigned only in the constructor, since the class has no setter.
     */
    private ConfigurationParameter configParameter;

    /**
     * There is no null check, so a null argument comes back from getConfigurationType as null.
     */
    public SetConfigurationParameterResponse(ConfigurationParameter _configParameter) {
        configParameter = _configParameter;
    }

    @Override
    public ConfigurationParameter getConfigurationType() {
        return configParameter;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }
}
