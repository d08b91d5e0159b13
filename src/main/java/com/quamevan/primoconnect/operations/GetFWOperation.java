/*
 * Fetches two firmware versions, the device one and the connectivity one, and merges them into one
 * GetFWResult. prepare registers this operation as the data manager's callback and builds both
 * requests, and start sends them together. Each matching response is appended to the shared
 * responses list. When the second arrives, handleResult copies each version into the result and
 * completed is called. A failure of either request calls failed, so one failed request ends the
 * whole operation.
 */
package com.quamevan.primoconnect.operations;

import com.quamevan.primoconnect.logic.communication.impl.BLEDataManager;
import com.quamevan.primoconnect.logic.framework.AOperation;
import com.quamevan.primoconnect.logic.framework.protocols.DataManagerProtocol;
import com.quamevan.primoconnect.logic.protocol.Requests.BaseRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.GetConnectivityFWVersionRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.GetFWVersionRequest;
import com.quamevan.primoconnect.logic.protocol.Responses.BaseResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.GetConnectivityFWVersionResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.GetFWVersionResponse;
import com.quamevan.primoconnect.operations.results.GetFWResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetFWOperation extends BaseOperation {
    private List<BaseRequest> requests = new ArrayList<>();
    /**
     * Holds responses in arrival order; handleResult dispatches on action type, so that order does
     * not change the result.
     */
    private List<BaseResponse> responses = new ArrayList<>();

    public GetFWOperation(BLEDataManager dataManager) {
        super(dataManager);
    }

    public GetFWOperation(BLEDataManager dataManager,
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
        GetFWResult fwRes = new GetFWResult();

        // A version whose response never arrived leaves the matching field of the result unset;
        // with two getFWVersion replies the later one overwrites the earlier.
        for (BaseResponse res : this.responses) {
            switch (res.getActionType()) {
                case getFWVersion:

                    GetFWVersionResponse getFWVersion = (GetFWVersionResponse) res;

                    fwRes.setFwVersion(getFWVersion.getFwVersion());

                    break;
                case getConnectivityFWVersion:

                    GetConnectivityFWVersionResponse getConnFWVersion = (GetConnectivityFWVersionResponse) res;
                    fwRes.setFwConnectivityVersion(getConnFWVersion.getConnectivityFWVersion());

                    break;
            }
        }

        this.result = fwRes;
    }

    @Override
    protected boolean isCompleted() {
        // Counts responses of either type, not one of each: two getFWVersion responses also reach
        // 2. The == makes completion run only once.
        return this.responses.size() == 2;
    }

    @Override
    protected void prepare() {
        super.prepare();
        this.dataManager.setDataManagerCallback(this);

        GetFWVersionRequest deviceFWVersion = new GetFWVersionRequest();
        GetConnectivityFWVersionRequest connFWVersionRequest = new GetConnectivityFWVersionRequest();

        // Replaces the initial list with a fixed-size list of both requests, device version first.
        this.requests = Arrays.asList(deviceFWVersion, connFWVersionRequest);
    }

    @Override
    public void dataManagerResponseReceived(DataManagerProtocol dataManagerProtocol, BaseResponse response) {
        switch (response.getActionType()) {
            case getFWVersion:
            case getConnectivityFWVersion:

                this.responses.add(response);

                break;
        }

        // Checked after every callback; responses of other action types add nothing and cannot
        // complete the operation.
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
            // Either request failing fails the operation, even if the other one has already
            // answered.
            case getFWVersion:
            case getConnectivityFWVersion:

                this.failed();

                break;
        }
    }
}
