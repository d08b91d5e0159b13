/*
 * Immutable reply for an alarm clock setting: an on/off flag, a clock index, an hour and a minute.
 * An error form zeroes all of these. The index also decides which configuration key the response
 * reports, so one class serves both clocks.
 */
package com.quamevan.primoconnect.logic.protocol.Responses.Configuration;

import com.quamevan.primoconnect.logic.protocol.Responses.BLEErrorStatus;
import com.quamevan.primoconnect.logic.protocol.enums.BLEError;
import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public class GetAlarmClockResponse extends BaseConfigurationResponse {
    private final boolean isOn;

    private final int clockIndex;

    private final int alarmClockHour;

    private final int alarmClockMinute;

    /**
     * Hour and minute are stored as given, with no range check.
     */
    public GetAlarmClockResponse(boolean isOn, int clockIndex, int alarmClockHour, int alarmClockMinute) {
        this.isOn = isOn;
        this.clockIndex = clockIndex;
        this.alarmClockHour = alarmClockHour;
        this.alarmClockMinute = alarmClockMinute;
    }

    /**
     * Java requires the delegating call to come first. It leaves index 0, so a failed reply
     * reports getFirstAlarmClock, and errorStatus is filled in only afterwards.
     */
    public GetAlarmClockResponse(BLEError _error){
        this(false,0,0,0);

        errorStatus = new BLEErrorStatus(_error);
    }

    /**
     * Index 0 maps to getFirstAlarmClock and every other value maps to getSecondAlarmClock. For
     * example, 1 and 7 both give the second clock.
     */
    @Override
    public ConfigurationParameter getConfigurationType() {
        return clockIndex == 0 ? ConfigurationParameter.getFirstAlarmClock : ConfigurationParameter.getSecondAlarmClock;
    }

    @Override
    public PrimoAction getActionType() {
        return PrimoAction.config;
    }

    public int getAlarmClockHour() {
        return alarmClockHour;
    }

    public int getAlarmClockMinute() {
        return alarmClockMinute;
    }

    public boolean isOn() {
        return isOn;
    }

    public int getClockIndex() {
        return clockIndex;
    }
}
