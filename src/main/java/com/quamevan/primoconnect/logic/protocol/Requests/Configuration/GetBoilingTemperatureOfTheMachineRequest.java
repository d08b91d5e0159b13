/*
 * A GET request for the machine's boiling temperature setting; it holds no fields, only the fixed
 * parameter, the config action and the GET type.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;
import com.quamevan.primoconnect.logic.protocol.enums.RequestActionType;

public class GetBoilingTemperatureOfTheMachineRequest extends BaseConfigurationRequest
{
    /**
     * This constant is the one thing that sets this request apart from the sibling GET
     * configuration requests.
     */
    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.getBoilingTemperatureOfTheMachine;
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
