/*
 * Holds the hot-water target temperature read back from the device, stored as given and never
 * range-checked. The constructor fixes the value, and the overrides tag the response as a config
 * action for the hot-water get parameter.
 */
package com.quamevan.primoconnect.logic.protocol.Responses.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetTargetTemperatureHotWaterResponse extends BaseConfigurationResponse {

    private final int targetTemperatureHotWater;

    public GetTargetTemperatureHotWaterResponse(int _targetTemperatureHotWater) {
        targetTemperatureHotWater = _targetTemperatureHotWater;
    }

    @Override
    public ConfigurationParameter getConfigurationType() {
        // The wire code behind this constant is HotWaterTemperature.ordinal(), which is 2, the
        // same code as setTargetTemperatureHotWater.
        return ConfigurationParameter.getTargetTemperatureHotWater;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    public int getTargetTemperatureHotWater() {
        return targetTemperatureHotWater;
    }
}
