/*
 * Pairs the two alarm models, held in public fields that callers read and replace, and keeps a
 * timestamp of their last update, which is set apart from the constructor.
 */
package com.quamevan.primoconnect.models;

/**
 * The device's two boil-on-wake alarms.
 */
public class AlarmClocksModel {
    public AlarmModel alarmClock1;
    public AlarmModel alarmClock2;
    private long lastUpdateTimestamp;

    public AlarmClocksModel(AlarmModel alarmClock1, AlarmModel alarmClock2) {
        this.alarmClock1 = alarmClock1;
        this.alarmClock2 = alarmClock2;
    }

    public void setLastUpdateTimestamp(long lastUpdateTimestamp) {
        this.lastUpdateTimestamp = lastUpdateTimestamp;
    }
}
