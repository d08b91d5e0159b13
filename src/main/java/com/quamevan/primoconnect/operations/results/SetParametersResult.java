/*
 * Outcome of a parameter-setting request, built by SetParametersOperation.handleResult from the
 * device's reply and tagged as setParametersResult. It keeps the request that started it, so a
 * receiver can tell which set call the result answers.
 */
package com.quamevan.primoconnect.operations.results;

import com.quamevan.primoconnect.enums.DataResultType;
import com.quamevan.primoconnect.logic.protocol.Requests.BaseRequest;
import com.quamevan.primoconnect.logic.protocol.Responses.BLEErrorStatus;
import com.quamevan.primoconnect.logic.protocol.enums.ConfigurationParameter;

public class SetParametersResult extends BaseDataResult {
    /**
     * Supplied only through the constructor, with no setter.
     */
    private BaseRequest currentRequest;
    /**
     * Null unless handleResult handled one of its three actions.
     */
    private BLEErrorStatus errorStatus;
    /**
     * True only for a setMixHeating reply; false for setExtraHot and config replies.
     */
    private boolean isMixHeating;
    /**
     * Set only for config replies and null for the other actions.
     */
    private ConfigurationParameter configType;

    public SetParametersResult(BaseRequest currentRequest) {
        this.currentRequest = currentRequest;
    }

    @Override
    public DataResultType getResultType() {
        return DataResultType.setParametersResult;
    }

    public BLEErrorStatus getErrorStatus() {
        return errorStatus;
    }

    public void setErrorStatus(BLEErrorStatus errorStatus) {
        this.errorStatus = errorStatus;
    }

    public boolean isMixHeating() {
        return isMixHeating;
    }

    public void setMixHeating(boolean mixHeating) {
        isMixHeating = mixHeating;
    }

    public ConfigurationParameter getConfigType() {
        return configType;
    }

    public void setConfigType(ConfigurationParameter configType) {
        this.configType = configType;
    }


    public BaseRequest getRequest() {
        return currentRequest;
    }
}
