/*
 * Reads the water-consumed value from the device with a single getWaterConsumed request and
 * returns it in a GetWaterConsumeResult. prepare registers this operation as the data manager's
 * callback and queues the request, and start sends it. The first getWaterConsumed response is
 * stored, which makes isCompleted true. handleResult then copies the value into the result and
 * completed is called. A failed getWaterConsumed request calls failed instead.
 */
package com.quamevan.primoconnect.operations;

import com.quamevan.primoconnect.logic.communication.impl.BLEDataManager;
import com.quamevan.primoconnect.logic.framework.AOperation;
import com.quamevan.primoconnect.logic.framework.protocols.DataManagerProtocol;
import com.quamevan.primoconnect.logic.protocol.Requests.BaseRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.GetWaterConsumedRequest;
import com.quamevan.primoconnect.logic.protocol.Responses.BaseResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.GetWaterConsumedResponse;
import com.quamevan.primoconnect.operations.results.GetWaterConsumeResult;

import java.util.ArrayList;
import java.util.List;

public class GetWaterConsumeOperation extends BaseOperation {
    private List<BaseRequest> requests = new ArrayList<>();
    /**
     * Holds only getWaterConsumed responses, because dataManagerResponseReceived stores no other
     * action type.
     */
    private List<BaseResponse> responses = new ArrayList<>();

    public GetWaterConsumeOperation(BLEDataManager dataManager) {
        super(dataManager);
    }

    public GetWaterConsumeOperation(BLEDataManager dataManager,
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
        GetWaterConsumeResult waterRes = new GetWaterConsumeResult();

        // With one stored response the loop sets the value once; an empty list would leave the
        // result at its default.
        for (BaseResponse res : this.responses) {
            switch (res.getActionType()) {
                case getWaterConsumed:

                    GetWaterConsumedResponse getWater = (GetWaterConsumedResponse) res;
                    waterRes.setWaterConsumed(getWater.getWaterConsumed());

                    break;
            }
        }

        this.result = waterRes;
    }

    @Override
    protected boolean isCompleted() {
        // The == makes completion run only on the first response; a second one would make the size
        // 2 and not trigger it again.
        return this.responses.size() == 1;
    }

    @Override
    protected void prepare() {
        super.prepare();
        this.dataManager.setDataManagerCallback(this);

        GetWaterConsumedRequest getWaterCons = new GetWaterConsumedRequest();

        // start sends this list, so this add must happen before start for any request to go out.
        this.requests.add(getWaterCons);
    }

    @Override
    public void dataManagerResponseReceived(DataManagerProtocol dataManagerProtocol, BaseResponse response) {
        switch (response.getActionType()) {
            case getWaterConsumed:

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
        switch (request.getActionType()) {
            // Failures of other action types do not call failed.
            case getWaterConsumed:

                this.failed();

                break;
        }
    }
}
