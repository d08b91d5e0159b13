/*
 * A GET request for the cold water cup size, built with no arguments and returning the same three
 * constants on every call.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;
import com.quamevan.primoconnect.logic.protocol.enums.RequestActionType;

public class GetCupSizeColdWaterRequest extends BaseConfigurationRequest
{
    /**
     * The read counterpart of SetCupSizeColdWaterRequest, which carries the int cup size for the
     * setCupSizeColdWater parameter.
     */
    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.getCupSizeColdWater;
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
