/*
 * Holds the mixed-water target temperature read back from the device, stored unchanged. The
 * constructor sets the value once, and the overrides identify the response as a config action for
 * the mix-water get parameter.
 */
package com.quamevan.primoconnect.logic.protocol.Responses.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetTargetTemperatureMixWaterResponse extends BaseConfigurationResponse {

    private final int targetTemperatureMixWater;

    public GetTargetTemperatureMixWaterResponse(int _targetTemperatureMixWater) {
        targetTemperatureMixWater = _targetTemperatureMixWater;
    }

    @Override
    public ConfigurationParameter getConfigurationType() {
        // The code is MixWaterTemperature.ordinal(), which is 3, the same code that
        // setTargetTemperatureMixWater uses.
        return ConfigurationParameter.getTargetTemperatureMixWater;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    public int getTargetTemperatureMixWater() {
        return targetTemperatureMixWater;
    }
}
