/*
 * Sends one stored request through the BLE data manager, waits for a matching reply, and turns
 * that reply into a SetParametersResult. prepare registers this object as the data manager's
 * callback, and start sends the request. A reply whose action is setExtraHot, setMixHeating or
 * config is stored, converted at once by handleResult and reported through completed. A failed
 * request with one of those three actions ends the operation through failed. Replies and failures
 * for any other action are ignored.
 */
package com.quamevan.primoconnect.operations;

import com.quamevan.primoconnect.logic.communication.impl.BLEDataManager;
import com.quamevan.primoconnect.logic.framework.AOperation;
import com.quamevan.primoconnect.logic.framework.protocols.DataManagerProtocol;
import com.quamevan.primoconnect.logic.protocol.Requests.BaseRequest;
import com.quamevan.primoconnect.logic.protocol.Responses.BaseResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.SetConfigurationParameterResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.SetParameterResponse;
import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;
import com.quamevan.primoconnect.operations.results.SetParametersResult;

public class SetParametersOperation extends BaseOperation {
    /**
     * Assigned only by the three-argument constructor.
     */
    private BaseRequest request;
    /**
     * Holds the matching reply; a non-null value is what marks the operation as complete.
     */
    private BaseResponse response;
    /**
     * Constructor for operation with AOperation.IOperationFinishCallback usage
     */
    public SetParametersOperation(BLEDataManager mDataManager, BaseRequest request, IOperationFinishCallback<AOperation> operationFinishCallback) {
        super(mDataManager, operationFinishCallback);
        this.request = request;
    }

    public SetParametersOperation(BLEDataManager mDataManager) {
        super(mDataManager);
    }

    @Override
    public void start() {
        super.start();
        // The reply comes back later through dataManagerResponseReceived, not from this call.
        this.dataManager.send(this.request);
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    protected void completed() {
        super.completed();
    }

    @Override
    protected void failed() {
        super.failed();
    }

    @Override
    protected void handleResult() {
        SetParametersResult result = new SetParametersResult(request);
        // Only the three stored actions can reach this point, so these cases cover every reply
        // that is saved in the response field.
        switch (response.getActionType()) {
            case setExtraHot:
            case setMixHeating:
                // This local variable hides the field, which is why the next line reaches the
                // field through this.response. The cast expects extra-hot and mix-heating replies
                // to be SetParameterResponse instances.
                SetParameterResponse response = (SetParameterResponse) this.response;
                result.setErrorStatus(response.getErrorStatus());
                // A setMixHeating reply gives true; a setExtraHot reply gives false.
                result.setMixHeating(this.response.getActionType().equals(PrimoAction.setMixHeating));
                break;
            case config:
                // Config replies carry which configuration parameter was set, and no mix-heating
                // flag is recorded for them.
                SetConfigurationParameterResponse setConfigParameter = (SetConfigurationParameterResponse) this.response;
                result.setConfigType(setConfigParameter.getConfigurationType());
                result.setErrorStatus(setConfigParameter.getErrorStatus());
                break;
        }
        // Stored in the result field that this class inherits, not declared here.
        this.result = result;
    }

    @Override
    protected boolean isCompleted() {
        return this.response != null;
    }

    @Override
    protected void prepare() {
        super.prepare();
        // Routes the data manager's replies and failures to the callbacks below.
        this.dataManager.setDataManagerCallback(this);
    }

    @Override
    public void dataManagerResponseReceived(DataManagerProtocol dataManagerProtocol, BaseResponse response) {
        // Replies for other actions leave the response field unchanged, so they cannot complete
        // this operation.
        switch (response.getActionType()) {
            case setExtraHot:
            case setMixHeating:
            case config:
                this.response = response;
                break;
        }
        // The first matching reply completes the operation; no other condition is checked.
        if (isCompleted()) {
            handleResult();
            completed();
        }

    }

    @Override
    public void dataManagerRawDataReceived(DataManagerProtocol dataManagerProtocol, byte[] data) {

    }

    @Override
    public void dataManagerRequestFailed(DataManagerProtocol dataManagerProtocol, BaseRequest request) {
        // A failure for any other action does not end the operation.
        switch (request.getActionType()) {
            case setExtraHot:
            case setMixHeating:
            case config:
                failed();
                break;
        }
    }
}
