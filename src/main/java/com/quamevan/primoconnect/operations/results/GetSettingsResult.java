/*
 * Groups the child-lock mode, energy-saving mode and alarm list read from the device, tagged as
 * settingsResult.
 */
package com.quamevan.primoconnect.operations.results;

import com.quamevan.primoconnect.enums.DataResultType;
import com.quamevan.primoconnect.logic.protocol.enums.ChildLockMode;
import com.quamevan.primoconnect.models.AlarmModel;

import java.util.ArrayList;
import java.util.List;

public class GetSettingsResult extends BaseDataResult {

    /**
     * Null until setChildLockMode is called.
     */
    private ChildLockMode childLockMode;
    /**
     * Kept as a raw int, with no mapping to an enum.
     */
    private int energySavingMode;
    /**
     * Starts empty and has no setter; callers add to the list returned by getAlarms.
     */
    private List<AlarmModel> alarms = new ArrayList<>();

    public ChildLockMode getChildLockMode() {
        return childLockMode;
    }

    public void setChildLockMode(ChildLockMode childLockMode) {
        this.childLockMode = childLockMode;
    }

    public int getEnergySavingMode() {
        return energySavingMode;
    }

    public void setEnergySavingMode(int energySavingMode) {
        this.energySavingMode = energySavingMode;
    }

    public List<AlarmModel> getAlarms() {
        return this.alarms;
    }

    @Override
    public DataResultType getResultType() {
        return DataResultType.settingsResult;
    }
}
