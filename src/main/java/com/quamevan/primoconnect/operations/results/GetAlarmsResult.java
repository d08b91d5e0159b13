/*
 * Holds the alarms read from the device, tagged as alarmsResult.
 */
package com.quamevan.primoconnect.operations.results;

import com.quamevan.primoconnect.enums.DataResultType;
import com.quamevan.primoconnect.models.AlarmModel;

import java.util.ArrayList;
import java.util.List;

public class GetAlarmsResult extends BaseDataResult {

    /**
     * Starts empty and has no setter, so callers fill it by adding to the list that getAlarms
     * returns.
     */
    private List<AlarmModel> alarms = new ArrayList<>();

    public List<AlarmModel> getAlarms() {
        return this.alarms;
    }

    @Override
    public DataResultType getResultType() {
        return DataResultType.alarmsResult;
    }
}
