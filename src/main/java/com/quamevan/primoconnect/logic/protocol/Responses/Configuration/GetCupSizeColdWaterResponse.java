/*
 * Immutable reply holding the cold-water cup size as an int, tagged getCupSizeColdWater under the
 * config action. It has only a value constructor, so getErrorStatus returns null for it.
 */
package com.quamevan.primoconnect.logic.protocol.Responses.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetCupSizeColdWaterResponse extends BaseConfigurationResponse {

    private final int cupSizeColdWater;

    public GetCupSizeColdWaterResponse(int cupSizeColdWater) {
        this.cupSizeColdWater = cupSizeColdWater;
    }

    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.getCupSizeColdWater;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    public int getCupSizeColdWater() {
        return cupSizeColdWater;
    }
}
