/*
 * Request that pairs an int target temperature with the setTargetTemperatureColdWater key under
 * the config action. The constructor stores the value without any check, so whoever builds or
 * sends the request must enforce any range rule.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class SetTargetTemperatureColdWaterRequest extends SetBaseConfigurationRequest {

    private int targetTemperature;

    public SetTargetTemperatureColdWaterRequest(int targetTemperature) {
        this.targetTemperature = targetTemperature;
    }

    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.setTargetTemperatureColdWater;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    public int getTargetTemperature() {
        return targetTemperature;
    }
}
