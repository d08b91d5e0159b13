/*
 * A GET request for the clock definition setting, returning fixed values for parameter, action and
 * type with no state of its own.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;
import com.quamevan.primoconnect.logic.protocol.enums.RequestActionType;

public class GetClockDefinitionRequest extends BaseConfigurationRequest
{
    /**
     * Pairs with SetClockDefinitionRequest, which writes the matching setClockDefinition parameter
     * with a ClockDefinition value.
     */
    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.getClockDefinition;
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
