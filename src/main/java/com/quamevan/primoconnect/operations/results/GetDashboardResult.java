/*
 * Bundles readings for one dashboard view, tagged as dashboardResult. It holds cold, hot and
 * boiling temperatures, water consumed, a daily target, a mix status and an extra-hot flag. Each
 * value is set and read directly, with no derived values.
 */
package com.quamevan.primoconnect.operations.results;

import com.quamevan.primoconnect.enums.DataResultType;
import com.quamevan.primoconnect.logic.protocol.enums.MixStatus;

public class GetDashboardResult extends BaseDataResult {

    /**
     * The int fields read as 0 until they are set.
     */
    private int coldTemperature;
    private int hotTemperature;
    private int boilingTemperature;
    private int waterConsumed;
    private int dailyTarget;
    /**
     * Null until setMixStatus is called.
     */
    private MixStatus mixStatus;
    /**
     * This field shares its name with the isExtraHot() getter, which Java allows because fields
     * and methods are looked up separately.
     */
    private boolean isExtraHot;

    public void setColdTemperature(int coldTemperature) {
        this.coldTemperature = coldTemperature;
    }

    public void setHotTemperature(int hotTemperature) {
        this.hotTemperature = hotTemperature;
    }

    public void setWaterConsumed(int waterConsumed) {
        this.waterConsumed = waterConsumed;
    }

    public int getColdTemperature() {
        return this.coldTemperature;
    }

    public int getHotTemperature() {
        return this.hotTemperature;
    }

    public int getWaterConsumed() {
        return this.waterConsumed;
    }

    public boolean isExtraHot(){
        return this.isExtraHot;
    }

    public void setExtraHot(boolean isExtra){
        this.isExtraHot = isExtra;
    }

    public int getBoilingTemperature() {
        return boilingTemperature;
    }

    public void setBoilingTemperature(int boilingTemperature) {
        this.boilingTemperature = boilingTemperature;
    }

    @Override
    public DataResultType getResultType() {
        return DataResultType.dashboardResult;
    }

    public int getDailyTarget() {
        return dailyTarget;
    }

    public void setDailyTarget(int dailyTarget) {
        this.dailyTarget = dailyTarget;
    }

    public void setMixStatus(MixStatus mixStatus) {
        this.mixStatus = mixStatus;
    }

    public MixStatus getMixStatus() {
        return mixStatus;
    }

}
