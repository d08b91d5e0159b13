/*
 * Immutable reply holding the mixed-water cup size as an int, tagged getCupSizeMixWater under the
 * config action. Its single constructor stores the value unchecked and leaves errorStatus unset.
 */
package com.quamevan.primoconnect.logic.protocol.Responses.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetCupSizeMixWaterResponse extends BaseConfigurationResponse {

    private final int cupSizeMixWater;

    public GetCupSizeMixWaterResponse(int cupSizeMixWater) {
        this.cupSizeMixWater = cupSizeMixWater;
    }

    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.getCupSizeMixWater;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    public int getCupSizeMixWater() {
        return cupSizeMixWater;
    }
}
