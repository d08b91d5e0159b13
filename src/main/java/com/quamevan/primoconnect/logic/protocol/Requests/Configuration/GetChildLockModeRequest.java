/*
 * A GET request for the child lock mode; it has no fields and no constructor arguments, so every
 * instance asks the same thing.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;
import com.quamevan.primoconnect.logic.protocol.enums.RequestActionType;

public class GetChildLockModeRequest extends BaseConfigurationRequest
{
    /**
     * Choosing the parameter here is what makes the config action address the child lock rather
     * than another setting.
     */
    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.getChildLockMode;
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
