/*
 * A GET configuration request for one of two alarm clocks, where the index given at construction
 * chooses the clock.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;
import com.quamevan.primoconnect.logic.protocol.enums.RequestActionType;

public class GetAlarmClockRequest extends BaseConfigurationRequest
{
    /**
     * Final and set once, so an instance keeps asking for the same clock for its whole life.
     */
    private final int index;
    public GetAlarmClockRequest(int index)
    {

        this.index = index;
    }
    @Override
    public ConfigurationParameter getConfigurationType() {
        // Only index 0 maps to the first alarm clock; any other value, such as 1, 2 or -1, maps to
        // the second.
        return index == 0 ?ConfigurationParameter.getFirstAlarmClock : ConfigurationParameter.getSecondAlarmClock;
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
