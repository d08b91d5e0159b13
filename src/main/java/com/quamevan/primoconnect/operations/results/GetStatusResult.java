/*
 * Holds a smaller set of readings than the dashboard result: cold and hot temperatures and the
 * extra-hot flag, tagged as statusResult.
 */
package com.quamevan.primoconnect.operations.results;

import com.quamevan.primoconnect.enums.DataResultType;

public class GetStatusResult extends BaseDataResult {

    /**
     * These read as 0, 0 and false until they are set.
     */
    private int coldTemperature;
    private int hotTemperature;
    private boolean isExtraHot;

    public void setColdTemperature(int coldTemperature) {
        this.coldTemperature = coldTemperature;
    }

    public void setHotTemperature(int hotTemperature) {
        this.hotTemperature = hotTemperature;
    }

    public int getColdTemperature() {
        return this.coldTemperature;
    }

    public int getHotTemperature() {
        return this.hotTemperature;
    }

    public boolean isExtraHot(){
        return this.isExtraHot;
    }

    public void setExtraHot(boolean isExtra){
        this.isExtraHot = isExtra;
    }

    @Override
    public DataResultType getResultType() {
        return DataResultType.statusResult;
    }
}
