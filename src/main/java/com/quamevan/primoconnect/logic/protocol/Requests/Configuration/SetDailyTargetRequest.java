/*
 * A SET request carrying a new daily target as an int, written under the setDailyTarget parameter
 * with the config action.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class SetDailyTargetRequest extends SetBaseConfigurationRequest
{
    /**
     * No bounds are enforced, so a zero or negative target is stored and returned as passed.
     */
    private int dailyTarget;
    public SetDailyTargetRequest(int dailyTarget)
    {
        this.dailyTarget =dailyTarget;
    }
    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.setDailyTarget;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    /**
     * Exposes the stored target to the code that encodes the request.
     */
    public int getDailyTarget()
    {
        return this.dailyTarget;
    }

}
