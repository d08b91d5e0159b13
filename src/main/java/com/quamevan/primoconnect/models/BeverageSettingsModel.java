/*
 * Holds a target temperature and a cup size for each of the three water kinds (hot, mix and cold),
 * each with its own getter and setter, plus a last-update timestamp that is set separately. The
 * setters store values exactly as given, with no range check, so any limits must be kept by the
 * caller. Every field reads 0 until its setter runs.
 */
package com.quamevan.primoconnect.models;

/**
 * Target temperatures and cup sizes of the hot, mix and cold water.
 */
public class BeverageSettingsModel {
    private int tempHotWater;
    private int tempMixWater;
    private int tempColdWater;
    private int cupSizeHotWater;
    private int cupSizeMixWater;
    private int cupSizeColdWater;
    private long lastUpdateTimestamp;

    public int getTempHotWater() {
        return tempHotWater;
    }

    public void setTempHotWater(int tempHotWater) {
        this.tempHotWater = tempHotWater;
    }

    public int getTempMixWater() {
        return tempMixWater;
    }

    public void setTempMixWater(int tempMixWater) {
        this.tempMixWater = tempMixWater;
    }

    public int getTempColdWater() {
        return tempColdWater;
    }

    public void setTempColdWater(int tempColdWater) {
        this.tempColdWater = tempColdWater;
    }

    public int getCupSizeHotWater() {
        return cupSizeHotWater;
    }

    public void setCupSizeHotWater(int cupSizeHotWater) {
        this.cupSizeHotWater = cupSizeHotWater;
    }

    public int getCupSizeMixWater() {
        return cupSizeMixWater;
    }

    public void setCupSizeMixWater(int cupSizeMixWater) {
        this.cupSizeMixWater = cupSizeMixWater;
    }

    public int getCupSizeColdWater() {
        return cupSizeColdWater;
    }

    public void setCupSizeColdWater(int cupSizeColdWater) {
        this.cupSizeColdWater = cupSizeColdWater;
    }

    public void setLastUpdateTimestamp(long lastUpdateTimestamp) {
        this.lastUpdateTimestamp = lastUpdateTimestamp;
    }
}
