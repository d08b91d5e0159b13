/*
 * A SET request that writes a ClockDefinition enum value to the clock definition parameter,
 * holding that value for the code that encodes the request.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ClockDefinition;
import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class SetClockDefinitionRequest extends SetBaseConfigurationRequest
{
    /**
     * Kept as given with no null check, so a null passed to the constructor comes back from
     * getClockDefinition as null.
     */
    private ClockDefinition clockDefinition;
    public SetClockDefinitionRequest(ClockDefinition clockDefinition)
    {
        this.clockDefinition = clockDefinition;
    }
    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.setClockDefinition;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }
    /**
     * The enum constant is returned as is; no conversion to a wire value happens in this class.
     */
    public ClockDefinition getClockDefinition() {
        return this.clockDefinition;
    }
}
