/*
 * Requests the mixer status with a single getMixStatus request and packs the reply into a
 * GetMixStatusResult. prepare registers this operation as the data manager's callback and queues
 * the request, and start sends it. Responses of type getTemp or getMixStatus are collected in the
 * shared list, and as soon as one is stored handleResult builds the result and completed is
 * called. handleResult fills the temperatures from a getTemp response and the mix status from a
 * getMixStatus response, so the result holds whichever one arrived.
 */
package com.quamevan.primoconnect.operations;

import com.quamevan.primoconnect.logic.communication.impl.BLEDataManager;
import com.quamevan.primoconnect.logic.framework.AOperation;
import com.quamevan.primoconnect.logic.framework.protocols.DataManagerProtocol;
import com.quamevan.primoconnect.logic.protocol.Requests.BaseRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.GetMixStatusRequest;
import com.quamevan.primoconnect.logic.protocol.Responses.BaseResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.GetMixStatusResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.GetTemperatureResponse;
import com.quamevan.primoconnect.operations.results.GetMixStatusResult;

import java.util.ArrayList;
import java.util.List;

public class GetMixStatusOperation extends BaseOperation {
    private List<BaseRequest> requests = new ArrayList<>();
    private List<BaseResponse> responses = new ArrayList<>();

    public GetMixStatusOperation(BLEDataManager dataManager) {
        super(dataManager);
    }

    public GetMixStatusOperation(BLEDataManager dataManager,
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
        GetMixStatusResult mixStResult = new GetMixStatusResult();

        // With one stored response only one of the two branches runs; the fields belonging to the
        // other stay at the result's defaults.
        for (BaseResponse res : this.responses) {
            switch (res.getActionType()) {
                case getTemp:
                    GetTemperatureResponse getTemp = (GetTemperatureResponse) res;
                    mixStResult.setColdTemperature(getTemp.getColdSensorTemperature());
                    mixStResult.setHotTemperature(getTemp.getHotSensorTemperature());

                    break;
                case getMixStatus:
                    GetMixStatusResponse getMixStatus = (GetMixStatusResponse) res;
                    mixStResult.setMixStatus(getMixStatus.getMixStatus());

                    break;
            }
        }

        this.result = mixStResult;
    }

    @Override
    protected boolean isCompleted() {
        // One response of either accepted type completes the operation, since getTemp and
        // getMixStatus both add to this list. The == prevents a second completion when a later
        // response makes the size 2.
        return this.responses.size() == 1;
    }

    @Override
    protected void prepare() {
        super.prepare();
        this.dataManager.setDataManagerCallback(this);

        GetMixStatusRequest mixStatus = new GetMixStatusRequest();

        // Only the mix status is requested here; the getTemp branches below act only if the data
        // manager delivers such a response or failure.
        this.requests.add(mixStatus);
    }

    @Override
    public void dataManagerResponseReceived(DataManagerProtocol dataManagerProtocol, BaseResponse response) {
        switch (response.getActionType()) {
            case getTemp:
            case getMixStatus:

                this.responses.add(response);

                break;
        }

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
        // A failure of a getTemp or getMixStatus request calls failed; other action types do not.
        switch (request.getActionType()) {
            case getTemp:
            case getMixStatus:

                this.failed();

                break;
        }
    }
}
