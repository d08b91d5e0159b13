/*
 * Reply carrying the clock definition under the getClockDefinition key. Unlike the child lock
 * reply, its error constructor leaves the definition null, so callers must check errorStatus or
 * null before using getClockDefinition.
 */
package com.quamevan.primoconnect.logic.protocol.Responses.Configuration;

import com.quamevan.primoconnect.logic.protocol.Responses.BLEErrorStatus;
import com.quamevan.primoconnect.logic.protocol.enums.BLEError;
import com.quamevan.primoconnect.logic.protocol.enums.ClockDefinition;
import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetClockDefinitionResponse extends BaseConfigurationResponse {

    private final ClockDefinition clockDefinition;

    public GetClockDefinitionResponse(ClockDefinition clockDefinition) {
        this.clockDefinition = clockDefinition;
    }

    /**
     * Null is assigned explicitly because the final field needs a value on every constructor path.
     */
    public GetClockDefinitionResponse(BLEError _error){
        errorStatus = new BLEErrorStatus(_error);
        clockDefinition = null;
    }

    @Override
    public ConfigurationParameter getConfigurationType() {
        return ConfigurationParameter.getClockDefinition;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    public ClockDefinition getClockDefinition() {
        return clockDefinition;
    }
}
