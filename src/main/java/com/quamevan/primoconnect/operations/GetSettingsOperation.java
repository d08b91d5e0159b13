/*
 * Reads four configuration settings from the device (energy-saving mode, child-lock mode and two
 * alarm clocks) and gathers them in one GetSettingsResult. prepare registers this operation as the
 * data manager's callback and queues the four requests, and start sends them in that order.
 * Responses are cast to configuration responses, filtered by configuration type and stored. When
 * the fourth arrives, handleResult maps each into the result and completed is called. A failure of
 * any of the four requests calls failed, and both callbacks dispatch on getConfigurationType
 * rather than getActionType.
 */
package com.quamevan.primoconnect.operations;

import com.quamevan.primoconnect.logic.communication.impl.BLEDataManager;
import com.quamevan.primoconnect.logic.framework.AOperation;
import com.quamevan.primoconnect.logic.framework.protocols.DataManagerProtocol;
import com.quamevan.primoconnect.logic.protocol.Requests.BaseRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.BaseConfigurationRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.GetAlarmClockRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.GetChildLockModeRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.GetEnergySavingModeRequest;
import com.quamevan.primoconnect.logic.protocol.Responses.BaseResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.BaseConfigurationResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetAlarmClockResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetChildLockModeResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetSavingEnergyModeResponse;
import com.quamevan.primoconnect.models.AlarmModel;
import com.quamevan.primoconnect.operations.results.GetSettingsResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GetSettingsOperation extends BaseOperation {
    private List<BaseRequest> requests = new ArrayList<>();
    /**
     * Typed as configuration responses so handleResult can switch on the configuration type
     * without casting each entry first.
     */
    private List<BaseConfigurationResponse> responses = new ArrayList<>();

    public GetSettingsOperation(BLEDataManager dataManager) {
        super(dataManager);
    }

    public GetSettingsOperation(BLEDataManager dataManager,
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
        GetSettingsResult settingsRes = new GetSettingsResult();

        // Energy-saving and child-lock values overwrite a single field, while alarm responses
        // append to the result's alarm list, so two alarm replies give a list of two in arrival
        // order.
        for (BaseConfigurationResponse res : this.responses) {
            switch (res.getConfigurationType()) {
                case getEnergySavingMode:

                    GetSavingEnergyModeResponse getSavingEnergyMode = (GetSavingEnergyModeResponse) res;
                    settingsRes.setEnergySavingMode(getSavingEnergyMode.getSavingEnergyMode());

                    break;
                case getChildLockMode:

                    GetChildLockModeResponse getChildLockMode = (GetChildLockModeResponse) res;
                    settingsRes.setChildLockMode(getChildLockMode.getChildLockMode());

                    break;
                case getFirstAlarmClock:
                case getSecondAlarmClock:

                    GetAlarmClockResponse getAlarmClock = (GetAlarmClockResponse) res;

                    // The Calendar starts at the current date and time, and only hour and minute
                    // are replaced; the date, seconds and milliseconds stay those of the moment
                    // handleResult runs. For a 6:30 alarm, the time becomes 06:30 today with the
                    // current seconds.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, getAlarmClock.getAlarmClockHour());
                    calendar.set(Calendar.MINUTE, getAlarmClock.getAlarmClockMinute());

                    // The index comes from the response, not from which of the two types matched,
                    // so the model carries the clock index the device reported.
                    AlarmModel alarm = new AlarmModel(getAlarmClock.getClockIndex(),
                            getAlarmClock.isOn(),
                            calendar.getTime());

                    settingsRes.getAlarms().add(alarm);

                    break;
            }
        }

        this.result = settingsRes;
    }

    @Override
    protected boolean isCompleted() {
        // Counts accepted responses regardless of type: four answers complete the operation even
        // if one type repeats. The == keeps completion from running again on a fifth.
        return this.responses.size() == 4;
    }

    @Override
    protected void prepare() {
        super.prepare();
        this.dataManager.setDataManagerCallback(this);

        GetEnergySavingModeRequest savingEnergyMode = new GetEnergySavingModeRequest();
        GetChildLockModeRequest childLockMode = new GetChildLockModeRequest();
        // The constructor argument selects the clock: 0 for the first alarm, 1 for the second.
        GetAlarmClockRequest firstAlarmClock = new GetAlarmClockRequest(0);
        GetAlarmClockRequest secondAlarmClock = new GetAlarmClockRequest(1);

        this.requests.add(savingEnergyMode);
        this.requests.add(childLockMode);
        this.requests.add(firstAlarmClock);
        this.requests.add(secondAlarmClock);
    }

    @Override
    public void dataManagerResponseReceived(DataManagerProtocol dataManagerProtocol, BaseResponse response) {
        // Every response delivered to this callback must be a BaseConfigurationResponse; any other
        // type makes the cast throw ClassCastException before the switch is reached.
        BaseConfigurationResponse configResponse = (BaseConfigurationResponse) response;

        switch (configResponse.getConfigurationType()) {
            case getEnergySavingMode:
            case getChildLockMode:
            case getFirstAlarmClock:
            case getSecondAlarmClock:

                this.responses.add(configResponse);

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
        // The same rule holds for failed requests: the request must be a BaseConfigurationRequest
        // or the cast throws.
        BaseConfigurationRequest configRequest = (BaseConfigurationRequest) request;
        switch (configRequest.getConfigurationType()) {
            case getEnergySavingMode:
            case getChildLockMode:
            case getFirstAlarmClock:
            case getSecondAlarmClock:

                this.failed();

                break;
        }
    }
}
