/*
 * A SET request that carries no value of its own; only the parameter constant and the config
 * action identify it.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class SetDeviceDisconnectEventRequest extends SetBaseConfigurationRequest
{
    /**
     * With no fields or constructor arguments, every instance sends the same
     * setDeviceDisconnectEvent parameter.
     */
    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.setDeviceDisconnectEvent;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }
}
