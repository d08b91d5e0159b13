/*
 * A SET request for an alarm clock, holding an on/off flag, which of two clocks to write and a
 * Date, exposed through getters for whatever encodes the request.
 */
package com.quamevan.primoconnect.logic.protocol.Requests.Configuration;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

import java.util.Date;

public class SetAlarmClockRequest extends SetBaseConfigurationRequest
{
    /**
     * None of the three fields is final, though the class offers no setters, so they keep their
     * constructor values.
     */
    private boolean isOn;
    private int clockIndex;
    /**
     * The Date reference is stored as passed and handed back by getDate, so later changes to that
     * object show through; null is not rejected.
     */
    private Date date;
    public SetAlarmClockRequest(boolean isOn,int clockIndex,Date date)
    {
        this.isOn = isOn;
        this.clockIndex = clockIndex;
        this.date = date;
    }
    @Override
    public ConfigurationParameter getConfigurationType() {
        // Only clockIndex 1 maps to the second alarm clock; 0 and any other value, such as 2 or
        // -1, map to the first.
        return clockIndex == 1 ? ConfigurationParameter.setSecondAlarmClock : ConfigurationParameter.setFirstAlarmClock;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }
    public boolean isOn()
    {
        return isOn;
    }
    public int getClockIndex()
    {
        return clockIndex;
    }
    public Date getDate()
    {
        return date;
    }
}
