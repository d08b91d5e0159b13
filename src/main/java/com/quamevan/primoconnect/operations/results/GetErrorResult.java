/*
 * Carries a single error index, tagged as errorResult.
 */
package com.quamevan.primoconnect.operations.results;

import com.quamevan.primoconnect.enums.DataResultType;

public class GetErrorResult extends BaseDataResult {

    /**
     * Starts at -1, so a result whose setter was never called can be told apart from one that
     * reports index 0.
     */
    private int errorIndex = -1;


    public int getErrorIndex() {
        return this.errorIndex;
    }

    public void setErrorIndex(int index){
        this.errorIndex = index;
    }

    @Override
    public DataResultType getResultType() {
        return DataResultType.errorResult;
    }
}
