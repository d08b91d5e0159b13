/*
 * A GET request for whether the daily target includes hot water; it carries no data and reports
 * fixed parameter, action and type.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;
import com.quamevan.primoconnect.logic.protocol.enums.RequestActionType;

public class GetDailyTargetIncludeHotWaterRequest extends BaseConfigurationRequest
{
    /**
     * The matching write is SetDailyTargetIncludeHotWaterRequest, which sends a boolean for the
     * setDailyTargetIncludeHotWater parameter.
     */
    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.getDailyTargetIncludeHotWater;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    @Override
    public RequestActionType getType() {
        return RequestActionType.GET;
    }
}
