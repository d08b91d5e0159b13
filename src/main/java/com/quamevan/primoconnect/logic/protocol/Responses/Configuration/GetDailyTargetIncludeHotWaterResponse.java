/*
 * Immutable reply with a single flag telling whether the daily target counts hot water, reported
 * under getDailyTargetIncludeHotWater. Only a value constructor exists, so no error status is ever
 * set and the flag is exactly what was passed in.
 */
package com.quamevan.primoconnect.logic.protocol.Responses.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetDailyTargetIncludeHotWaterResponse extends BaseConfigurationResponse {

    private final boolean dailyTargetIncludeHotWater;

    public GetDailyTargetIncludeHotWaterResponse(boolean dailyTargetIncludeHotWater) {
        this.dailyTargetIncludeHotWater = dailyTargetIncludeHotWater;
    }

    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.getDailyTargetIncludeHotWater;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    public boolean isDailyTargetIncludeHotWater() {
        return dailyTargetIncludeHotWater;
    }
}
