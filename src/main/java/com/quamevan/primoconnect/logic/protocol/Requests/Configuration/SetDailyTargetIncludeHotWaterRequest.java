/*
 * A SET request carrying a boolean that says whether hot water counts toward the daily target,
 * sent under the setDailyTargetIncludeHotWater parameter.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class SetDailyTargetIncludeHotWaterRequest extends SetBaseConfigurationRequest
{
    /**
     * Set once in the constructor; with no setter it keeps that value for the request's life.
     */
    private boolean dailyTargetIncludeHotWater;
    public SetDailyTargetIncludeHotWaterRequest(boolean dailyTargetIncludeHotWater)
    {
        this.dailyTargetIncludeHotWater=  dailyTargetIncludeHotWater;
    }
    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.setDailyTargetIncludeHotWater;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    /**
     * true means hot water should count toward the daily target and false that it should not; the
     * value is returned exactly as given.
     */
    public boolean isDailyTargetIncludeHotWater()
    {
        return  dailyTargetIncludeHotWater;
    }


}
