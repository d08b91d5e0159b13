/*
 * Immutable reply holding the daily target as an int under the getDailyTarget key. There is no
 * error constructor, so getErrorStatus returns null.
 */
package com.quamevan.primoconnect.logic.protocol.Responses.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetDailyTargetResponse extends BaseConfigurationResponse {

    private final int dailyTarget;

    public GetDailyTargetResponse(int dailyTarget) {
        this.dailyTarget = dailyTarget;
    }

    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.getDailyTarget;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    public int getDailyTarget() {
        return dailyTarget;
    }
}
