/*
 * A SET request turning the child lock on or off, carrying a single boolean taken at construction.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class SetChildLockModeRequest extends SetBaseConfigurationRequest
{
    /**
     * true and false are the only two states; getConfigurationType returns the same parameter for
     * either.
     */
    private boolean isChildLockSet;

    public SetChildLockModeRequest(boolean isChildLockSet)
    {
        this.isChildLockSet = isChildLockSet;
    }

    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.setChildLockMode;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    /**
     * Returns the flag unchanged, exposing the value to be written to the child lock setting.
     */
    public boolean isChildLockSet()
    {
        return isChildLockSet;
    }
}
