package com.quamevan.primoconnect.otto.events;

import com.quamevan.primoconnect.views.controls.ConfigControlType;

/**
 * Bus event that triggers and updates value update for PrimoConfig Editor value
 */
public class OnSeekBarValueUpdatedBusEvent {
    private final int progress;

    public ConfigControlType getControlType() {
        return controlType;
    }

    private final ConfigControlType controlType;

    /**
     * Control type tells subscribers which config value the progress belongs to.
     */
    public OnSeekBarValueUpdatedBusEvent(ConfigControlType controlType, int progress) {
        this.controlType = controlType;
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
