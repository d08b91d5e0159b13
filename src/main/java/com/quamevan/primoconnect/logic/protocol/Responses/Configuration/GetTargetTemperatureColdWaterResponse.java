/*
 * Holds the cold-water target temperature read back from the device as an int, unchanged and with
 * no range check. The value is fixed in the constructor, and the two overrides tag the response as
 * a config action for the cold-water get parameter, so callers can tell it apart from other
 * configuration responses.
 */
package com.quamevan.primoconnect.logic.protocol.Responses.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetTargetTemperatureColdWaterResponse extends BaseConfigurationResponse {

    private final int targetTemperatureColdWater;

    public GetTargetTemperatureColdWaterResponse(int _targetTemperatureColdWater) {
        targetTemperatureColdWater = _targetTemperatureColdWater;
    }

    @Override
    public ConfigurationParameter getConfigurationType() {
        // Always the get variant, even though getTargetTemperatureColdWater and
        // setTargetTemperatureColdWater share the code ColdWaterTemperature.ordinal(), which is 1.
        return ConfigurationParameter.getTargetTemperatureColdWater;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    public int getTargetTemperatureColdWater() {
        return targetTemperatureColdWater;
    }
}
