/*
 * A SET request that carries a new boiling temperature for the machine as an int, alongside the
 * fixed parameter and config action.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class SetBoilingTemperatureOfTheMachineRequest extends SetBaseConfigurationRequest
{
    /**
     * Stored without any range check, so zero, negative or out-of-range values reach
     * getBoilingTemperature unchanged.
     */
    private int boilingTemperature;
    public SetBoilingTemperatureOfTheMachineRequest(int boilingTemperature)
    {
        this.boilingTemperature =boilingTemperature;
    }
    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.setBoilingTemperatureOfTheMachine;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    /**
     * The only way to read the value back, since the field is private and has no setter.
     */
    public int getBoilingTemperature()
    {
        return boilingTemperature;
    }
}
