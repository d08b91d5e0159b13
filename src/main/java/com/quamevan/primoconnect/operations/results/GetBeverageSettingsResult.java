/*
 * Plain container for hot, cold and mix cup sizes and temperatures, a daily target, and whether
 * that target counts hot water, tagged as beverageSettingsResult. Each value has a direct getter
 * and setter, with no range check or conversion. No value depends on another, so the setters may
 * be called in any order.
 */
package com.quamevan.primoconnect.operations.results;

import com.quamevan.primoconnect.enums.DataResultType;

public class GetBeverageSettingsResult extends BaseDataResult {
    /**
     * None of these fields has an initialiser, so an unset int reads as 0 and the flag reads as
     * false.
     */
    private int hotCupSize;
    private int coldCupSize;
    private int mixCupSize;
    private int hotTemperature;
    private int coldTemperature;
    private int mixTemperature;
    private int dailyTarget;
    private boolean dailyTargetIncludeHotWater;

    public int getColdCupSize() {
        return coldCupSize;
    }

    public void setColdCupSize(int coldCupSize) {
        this.coldCupSize = coldCupSize;
    }

    public int getColdTemperature() {
        return coldTemperature;
    }

    public void setColdTemperature(int coldTemperature) {
        this.coldTemperature = coldTemperature;
    }

    public boolean isDailyTargetIncludeHotWater() {
        return this.dailyTargetIncludeHotWater;
    }

    public void setDailyTargetIncludeHotWater(boolean dailyTargetIncludeHotWater) {
        this.dailyTargetIncludeHotWater = dailyTargetIncludeHotWater;
    }

    public int getHotCupSize() {
        return hotCupSize;
    }

    public void setHotCupSize(int hotCupSize) {
        this.hotCupSize = hotCupSize;
    }

    public int getHotTemperature() {
        return hotTemperature;
    }

    public void setHotTemperature(int hotTemperature) {
        this.hotTemperature = hotTemperature;
    }

    public int getMixCupSize() {
        return mixCupSize;
    }

    public void setMixCupSize(int mixCupSize) {
        this.mixCupSize = mixCupSize;
    }

    public int getMixTemperature() {
        return mixTemperature;
    }

    public void setMixTemperature(int mixTemperature) {
        this.mixTemperature = mixTemperature;
    }

    public int getDailyTarget() {
        return dailyTarget;
    }

    public void setDailyTarget(int dailyTarget) {
        this.dailyTarget = dailyTarget;
    }

    public DataResultType getResultType() {
        return DataResultType.beverageSettingsResult;
    }
}
