/*
 * A SET request carrying the energy saving mode as an int, sent under the setEnergySavingMode
 * parameter with the config action.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class SetEnergySavingModeRequest extends SetBaseConfigurationRequest
{
    /**
     * An int rather than a boolean, and no range check is made, so any value passed to the
     * constructor is stored unchanged.
     */
    private int energySavingSet;
    public SetEnergySavingModeRequest(int energySaving)
    {
        this.energySavingSet = energySaving;
    }
    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.setEnergySavingMode;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }
    /**
     * Returns the value exactly as given to the constructor, for encoding with the energy saving
     * parameter.
     */
    public int getEnergySavingSet()
    {
        return energySavingSet;
    }
}
