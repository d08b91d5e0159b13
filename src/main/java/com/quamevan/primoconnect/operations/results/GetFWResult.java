/*
 * Carries two firmware version strings, tagged as fwVersionResult. Both are null until set.
 */
package com.quamevan.primoconnect.operations.results;

import com.quamevan.primoconnect.enums.DataResultType;

public class GetFWResult extends BaseDataResult{

    /**
     * The connectivity version is kept apart from the main version; no parsing or comparison takes
     * place here.
     */
    private String fwConnectivityVersion;
    private String fwVersion;

    @Override
    public DataResultType getResultType() {
        return DataResultType.fwVersionResult;
    }

    public String getFwConnectivityVersion() {
        return fwConnectivityVersion;
    }

    public void setFwConnectivityVersion(String fwConnectivityVersion) {
        this.fwConnectivityVersion = fwConnectivityVersion;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }
}
