/*
 * Reads the cold and hot sensor temperatures and the extra-hot flag in one exchange and combines
 * them into a GetStatusResult. prepare registers this operation as the data manager's callback and
 * builds a getTemp and a getExtraHot request, and start sends both. Matching responses are
 * collected in the shared list. On the second one, handleResult copies both temperatures and the
 * extra-hot flag into the result before completed is called. A failure of either request calls
 * failed.
 */
package com.quamevan.primoconnect.operations;

import com.quamevan.primoconnect.enums.StatusTaskType;
import com.quamevan.primoconnect.logic.communication.impl.BLEDataManager;
import com.quamevan.primoconnect.logic.framework.AOperation;
import com.quamevan.primoconnect.logic.framework.protocols.DataManagerProtocol;
import com.quamevan.primoconnect.logic.protocol.Requests.BaseRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.GetExtraHotRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.GetTemperatureRequest;
import com.quamevan.primoconnect.logic.protocol.Responses.BaseResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.GetExtraHotResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.GetTemperatureResponse;
import com.quamevan.primoconnect.operations.results.GetStatusResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetStatusOperation extends BaseOperation {
    private List<BaseRequest> requests = new ArrayList<>();
    private List<BaseResponse> responses = new ArrayList<>();
    /**
     * Set only by the constructors that take a callback: the three-argument one stores the given
     * value and the two-argument one stores STANDARD, while the single-argument constructor leaves
     * it null.
     */
    private StatusTaskType statusTaskType;

    public GetStatusOperation(BLEDataManager dataManager) {
        super(dataManager);
    }

    public GetStatusOperation(BLEDataManager dataManager,
                              StatusTaskType statusTaskType,
                              IOperationFinishCallback<AOperation> operationFinishCallback) {

        super(dataManager, operationFinishCallback);

        this.statusTaskType = statusTaskType;
    }

    public GetStatusOperation(BLEDataManager dataManager,
                              IOperationFinishCallback<AOperation> operationFinishCallback) {
        super(dataManager, operationFinishCallback);

        this.statusTaskType = StatusTaskType.STANDARD;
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
        GetStatusResult statusRes = new GetStatusResult();

        // Each response type fills its own fields, so the arrival order of the two replies does
        // not affect the result; a type that never arrived leaves its fields at the result's
        // defaults.
        for (BaseResponse res : this.responses) {
            switch (res.getActionType()) {
                case getTemp:

                    GetTemperatureResponse getTemp = (GetTemperatureResponse) res;
                    statusRes.setColdTemperature(getTemp.getColdSensorTemperature());
                    statusRes.setHotTemperature(getTemp.getHotSensorTemperature());

                    break;
                case getExtraHot:
                    GetExtraHotResponse getExtraHot = (GetExtraHotResponse) res;
                    statusRes.setExtraHot(getExtraHot.isExtraHot());

                    break;
            }
        }

        this.result = statusRes;
    }

    @Override
    protected boolean isCompleted() {
        // Two responses of any accepted type complete the operation, so two getTemp replies also
        // reach 2. The == ensures handleResult runs once.
        return this.responses.size() == 2;
    }

    @Override
    protected void prepare() {
        super.prepare();

        this.dataManager.setDataManagerCallback(this);

        GetTemperatureRequest tempRequest = new GetTemperatureRequest();
        GetExtraHotRequest extraHotRequest = new GetExtraHotRequest();

        // Replaces the initial list with a fixed-size list of both requests, temperature first.
        this.requests = Arrays.asList(tempRequest, extraHotRequest);
    }

    @Override
    public void dataManagerResponseReceived(DataManagerProtocol dataManagerProtocol, BaseResponse response) {
        switch (response.getActionType()) {
            case getTemp:
            case getExtraHot:

                this.responses.add(response);
                break;
        }

        // Evaluated after every callback; a response of another action type is not stored and
        // cannot complete the operation.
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
            // Either request failing fails the whole operation, whether or not the other one has
            // already answered.
            case getTemp:
            case getExtraHot:

                this.failed();

                break;
        }
    }
}
