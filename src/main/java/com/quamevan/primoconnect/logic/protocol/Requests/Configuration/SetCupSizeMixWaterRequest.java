/*
 * A SET request carrying a new mixed water cup size as an int, paired with the setCupSizeMixWater
 * parameter.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class SetCupSizeMixWaterRequest extends SetBaseConfigurationRequest
{
    /**
     * Stored without any check, so any int, including zero or a negative value, is kept.
     */
    private int cupSize;
    public SetCupSizeMixWaterRequest(int cupSize)
    {
        this.cupSize = cupSize;
    }
    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.setCupSizeMixWater;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    /**
     * Returns the size unchanged for encoding with the mix water parameter.
     */
    public int getCupSize()
    {
        return cupSize;
    }
}
