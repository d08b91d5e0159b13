/*
 * A GET request for the energy saving mode; it has no fields, so its three getters return the same
 * values every time.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;
import com.quamevan.primoconnect.logic.protocol.enums.RequestActionType;

public class GetEnergySavingModeRequest extends BaseConfigurationRequest
{
    /**
     * The write counterpart, SetEnergySavingModeRequest, sends the mode as an int rather than a
     * boolean.
     */
    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.getEnergySavingMode;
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
