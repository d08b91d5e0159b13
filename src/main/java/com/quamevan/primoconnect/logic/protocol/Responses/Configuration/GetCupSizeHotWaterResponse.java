/*
 * Immutable reply holding the hot-water cup size as an int, tagged getCupSizeHotWater under the
 * config action. No constructor records an error, so getErrorStatus returns null for every
 * instance.
 */
package com.quamevan.primoconnect.logic.protocol.Responses.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetCupSizeHotWaterResponse extends BaseConfigurationResponse {

    private final int cupSizeHotWater;

    public GetCupSizeHotWaterResponse(int cupSizeHotWater) {
        this.cupSizeHotWater = cupSizeHotWater;
    }

    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.getCupSizeHotWater;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    public int getCupSizeHotWater() {
        return cupSizeHotWater;
    }
}
