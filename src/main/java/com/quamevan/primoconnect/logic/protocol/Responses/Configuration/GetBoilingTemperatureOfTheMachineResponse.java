/*
 * Immutable reply carrying the machine's boiling temperature as an int under the
 * getBoilingTemperatureOfTheMachine key. Its only constructor takes the value, so it never sets
 * errorStatus.
 */
package com.quamevan.primoconnect.logic.protocol.Responses.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetBoilingTemperatureOfTheMachineResponse extends BaseConfigurationResponse {

    private final int boilingTemperature;

    public GetBoilingTemperatureOfTheMachineResponse(int boilingTemperature) {
        this.boilingTemperature = boilingTemperature;
    }

    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.getBoilingTemperatureOfTheMachine;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    public int getBoilingTemperature() {
        return boilingTemperature;
    }
}
