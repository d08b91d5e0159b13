/*
 * A SET request carrying a new hot water cup size as an int, paired with the setCupSizeHotWater
 * parameter.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class SetCupSizeHotWaterRequest extends SetBaseConfigurationRequest
{
    /**
     * Accepted without validation, so zero, negative or very large sizes are kept as given.
     */
    private int cupSize;
    public SetCupSizeHotWaterRequest(int cupSize)
    {
        this.cupSize =cupSize;
    }
    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.setCupSizeHotWater;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }
    /**
     * Gives back the stored size unchanged for encoding with the hot water parameter.
     */
    public int getCupSize()
    {
        return cupSize;
    }

}
