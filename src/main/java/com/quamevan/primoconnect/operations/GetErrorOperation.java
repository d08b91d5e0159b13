/*
 * Reads the device's error state with one getError request and turns the reply into a
 * GetErrorResult. prepare registers this operation as the data manager's callback and queues the
 * request, start sends the queued list, and the data manager then calls back with a response or a
 * failure. Responses collect in a list shared with handleResult. Once exactly one getError
 * response is stored, handleResult builds the result and completed is called, while a failed
 * getError request calls failed instead.
 */
package com.quamevan.primoconnect.operations;

import com.quamevan.primoconnect.logic.communication.impl.BLEDataManager;
import com.quamevan.primoconnect.logic.framework.AOperation;
import com.quamevan.primoconnect.logic.framework.protocols.DataManagerProtocol;
import com.quamevan.primoconnect.logic.protocol.Requests.BaseRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.GetErrorRequest;
import com.quamevan.primoconnect.logic.protocol.Responses.BaseResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.GetErrorResponse;
import com.quamevan.primoconnect.operations.results.GetErrorResult;

import java.util.ArrayList;
import java.util.List;

public class GetErrorOperation extends BaseOperation {
    /**
     * Filled by prepare; start sends whatever is here, so if prepare has not run the list is still
     * empty.
     */
    private List<BaseRequest> requests = new ArrayList<>();
    private List<BaseResponse> responses = new ArrayList<>();

    public GetErrorOperation(BLEDataManager dataManager) {
        super(dataManager);
    }

    public GetErrorOperation(BLEDataManager dataManager,
                             AOperation.IOperationFinishCallback<AOperation> operationFinishCallback) {
        super(dataManager, operationFinishCallback);
    }

    @Override
    public void start() {
        super.start();
        this.dataManager.send(this.requests);
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    protected void clean() {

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
        GetErrorResult errorRes = new GetErrorResult();

        for (BaseResponse res : this.responses) {
            switch (res.getActionType()) {
                case getError:
                    GetErrorResponse getError = (GetErrorResponse) res;
                    // Scans from bit 0 and keeps only the first set bit, stored one-based: with
                    // bits 2 and 5 set, the error index becomes 3. If no bit is set, setErrorIndex
                    // is never called and the result keeps its own default.
                    for (int i = 0; i < getError.getErrorBits().length(); i++) {
                        if (getError.getErrorBits().get(i)) {
                            errorRes.setErrorIndex(i + 1);
                            break;
                        }
                    }

                    break;
            }
        }

        this.result = errorRes;
    }

    @Override
    protected boolean isCompleted() {
        // Uses == so the check passes once; a second getError response makes the size 2 and does
        // not rerun handleResult.
        return this.responses.size() == 1;
    }

    @Override
    protected void prepare() {
        super.prepare();
        // Registration comes before the request is queued so replies to the send in start reach
        // this object.
        this.dataManager.setDataManagerCallback(this);

        GetErrorRequest errorRequest = new GetErrorRequest();

        this.requests.add(errorRequest);
    }

    @Override
    public void dataManagerResponseReceived(DataManagerProtocol dataManagerProtocol, BaseResponse response) {
        switch (response.getActionType()) {
            case getError:

                this.responses.add(response);

                break;
        }

        // Runs after every callback, including responses of other action types, which are not
        // stored and leave the count unchanged.
        if (this.isCompleted()) {
            this.handleResult();
            this.completed();
        }
    }

    @Override
    public void dataManagerRawDataReceived(DataManagerProtocol dataManagerProtocol, byte[] data) {

    }

    @Override
    public void dataManagerRequestFailed(DataManagerProtocol dataManagerProtocol, BaseRequest request) {
        // Only a failure of a getError request ends the operation; failures of other action types
        // do not call failed.
        switch (request.getActionType()) {
            case getError:

                this.failed();

                break;
        }
    }
}
