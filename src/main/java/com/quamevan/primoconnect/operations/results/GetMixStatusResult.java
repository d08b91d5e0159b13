/*
 * A data result carrying the mix status and the cold and hot water temperatures. Its result type
 * is always mixStatusResult, so code holding a BaseDataResult can tell its kind. The temperatures
 * stay 0 unless their setters run.
 */
package com.quamevan.primoconnect.operations.results;

import com.quamevan.primoconnect.enums.DataResultType;
import com.quamevan.primoconnect.logic.protocol.enums.MixStatus;

/**
 * Mix status snapshot, with the temperatures when a temperature reply came with it.
 */
public class GetMixStatusResult extends BaseDataResult {

    private int coldTemperature;
    private int hotTemperature;
    private MixStatus mixStatus;

    public void setColdTemperature(int coldTemperature) {
        this.coldTemperature = coldTemperature;
    }

    public void setHotTemperature(int hotTemperature) {
        this.hotTemperature = hotTemperature;
    }

    public MixStatus getMixStatus() {
        return mixStatus;
    }

    public void setMixStatus(MixStatus mixStatus) {
        this.mixStatus = mixStatus;
    }

    @Override
    public DataResultType getResultType() {
        return DataResultType.mixStatusResult;
    }
}
