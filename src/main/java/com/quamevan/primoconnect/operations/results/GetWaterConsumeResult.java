/*
 * Carries one water-consumed value, tagged as waterConsumeResult; it reads as 0 until set.
 */
package com.quamevan.primoconnect.operations.results;

import com.quamevan.primoconnect.enums.DataResultType;

public class GetWaterConsumeResult extends BaseDataResult {

    private int waterConsumed;

    public void setWaterConsumed(int waterConsumed) {
        this.waterConsumed = waterConsumed;
    }

    public int getWaterConsumed() {
        return this.waterConsumed;
    }

    @Override
    public DataResultType getResultType() {
        return DataResultType.waterConsumeResult;
    }
}
