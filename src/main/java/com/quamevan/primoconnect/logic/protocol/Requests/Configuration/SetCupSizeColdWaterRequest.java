/*
 * A SET request carrying a new cold water cup size as an int, together with the fixed parameter
 * and config action.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class SetCupSizeColdWaterRequest extends SetBaseConfigurationRequest
{
    /**
     * No range check is made, so a zero or negative size is stored and returned unchanged.
     */
    private int cupSize;
    public SetCupSizeColdWaterRequest(int cupSize)
    {
        this.cupSize =cupSize;
    }
    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.setCupSizeColdWater;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    /**
     * Exposes the stored size for the code that encodes the setCupSizeColdWater parameter.
     */
    public int getCupSize()
    {
        return cupSize;
    }
}
