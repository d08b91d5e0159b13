/*
 * Reads the device's two alarm clocks over BLE and turns them into alarm models. prepare registers
 * this operation as the data manager's callback and queues one alarm request per clock index, and
 * start sends that queue in one call. Each alarm response that comes back is collected; when
 * exactly two are held, handleResult converts them into a GetAlarmsResult stored in result, then
 * completed() is called. A failed alarm request ends the operation through failed() instead.
 */
package com.quamevan.primoconnect.operations;

import com.quamevan.primoconnect.logic.communication.impl.BLEDataManager;
import com.quamevan.primoconnect.logic.framework.AOperation;
import com.quamevan.primoconnect.logic.framework.protocols.DataManagerProtocol;
import com.quamevan.primoconnect.logic.protocol.Requests.BaseRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.BaseConfigurationRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.GetAlarmClockRequest;
import com.quamevan.primoconnect.logic.protocol.Responses.BaseResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.BaseConfigurationResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetAlarmClockResponse;
import com.quamevan.primoconnect.models.AlarmModel;
import com.quamevan.primoconnect.operations.results.GetAlarmsResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * An operation that retrieves device alarms.
 */
public class GetAlarmsOperation extends BaseOperation {

    /**
     * Filled by prepare and sent as one batch by start; it starts empty, so start sends an empty
     * list if prepare has not run before it.
     */
    private List<BaseRequest> requests = new ArrayList<>();
    /**
     * Alarm responses in arrival order; only the count decides completion, so a response is never
     * matched to the request that caused it.
     */
    private List<BaseConfigurationResponse> responses = new ArrayList<>();

    /**
     * Initializes a new instance of {@link GetAlarmsOperation} class.
     *
     * @param _dataManager {@link BLEDataManager}
     *
     * @see    #GetAlarmsOperation(BLEDataManager, IOperationFinishCallback)
     */
    public GetAlarmsOperation( BLEDataManager _dataManager ) {
        super( _dataManager );
    }

    /**
     * Initializes a new instance of {@link GetAlarmsOperation} class.
     *
     * @param _dataManager {@link BLEDataManager}
     * @param _iOperationFinishCallback {@link IOperationFinishCallback}
     * @see    #GetAlarmsOperation(BLEDataManager)
     */
    public GetAlarmsOperation( BLEDataManager _dataManager, IOperationFinishCallback< AOperation > _iOperationFinishCallback ) {
        super( _dataManager, _iOperationFinishCallback );
    }

    @Override
    public void start() {

        super.start();

        dataManager.send( requests );
    }

    @Override
    public void stop() {
        super.stop();
    }

    /**
     * An empty body replaces BaseOperation.clean, so clean leaves the data manager callback
     * attached here; stop still clears it through BaseOperation.stop.
     */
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

        GetAlarmsResult alarmsResult = new GetAlarmsResult();

        // Alarms are added in response arrival order, so the list order follows arrival rather
        // than clock index.
        for( BaseConfigurationResponse res: responses ) {

            switch ( res.getConfigurationType() ) {

                case getFirstAlarmClock:
                case getSecondAlarmClock:
                    GetAlarmClockResponse getAlarmClock = (GetAlarmClockResponse) res;
                    // getInstance starts at the current date and time and only hour and minute are
                    // replaced, so date, seconds and milliseconds come from the moment of
                    // conversion: an alarm at 7:30 converted at 14:05:42 becomes today at
                    // 07:30:42.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set( Calendar.HOUR_OF_DAY, getAlarmClock.getAlarmClockHour() );
                    calendar.set( Calendar.MINUTE, getAlarmClock.getAlarmClockMinute() );

                    // The index comes from the response itself, not from the loop position.
                    AlarmModel alarm = new AlarmModel( getAlarmClock.getClockIndex(), getAlarmClock.isOn(), calendar.getTime() );
                    alarmsResult.getAlarms().add( alarm );

                    break;

                default:
                    // nothing
                    break;
            }

        }

        // result stays null for a new operation until this runs, so getResult returns null before
        // both responses arrive.
        result = alarmsResult;
    }

    @Override
    protected boolean isCompleted() {
        // Exact match: after one response the size is 1 and nothing happens, the second makes it 2
        // and finishes the operation, and a third would make it 3, so completion is not triggered
        // again.
        return responses.size() == 2;
    }

    @Override
    protected void prepare() {

        super.prepare();

        // Registered here, before start sends anything, so every response to the batch is
        // delivered to this object.
        dataManager.setDataManagerCallback( this );

        GetAlarmClockRequest alarmClockRequest1 = new GetAlarmClockRequest( 0 );
        GetAlarmClockRequest alarmClockRequest2 = new GetAlarmClockRequest( 1 );

        requests.add( alarmClockRequest1 );
        requests.add( alarmClockRequest2 );
    }

    @Override
    public void dataManagerResponseReceived( DataManagerProtocol dataManagerProtocol, BaseResponse response ) {

        // The cast requires every response delivered here to be a configuration response; any
        // other type throws ClassCastException before the filter runs.
        BaseConfigurationResponse configResponse = (BaseConfigurationResponse) response;
        switch ( configResponse.getConfigurationType() ) {

            case getFirstAlarmClock:
            case getSecondAlarmClock:
                responses.add( configResponse );
                break;

            default:
                // nothing
                break;
        }

        // Checked after every callback, including ignored ones, so completion happens on the
        // response that brings the count to two.
        if ( isCompleted() ) {
            handleResult();
            completed();
        }
    }

    @Override
    public void dataManagerRawDataReceived( DataManagerProtocol dataManagerProtocol, byte[] bytes ) {
        //do nothing
    }

    @Override
    public void dataManagerRequestFailed( DataManagerProtocol dataManagerProtocol, BaseRequest request ) {

        // Same cast rule as for responses: a non-configuration request throws ClassCastException
        // here.
        BaseConfigurationRequest configRequest = (BaseConfigurationRequest) request;
        switch ( configRequest.getConfigurationType() ) {

            case getFirstAlarmClock:
            case getSecondAlarmClock:
                // Failure of either alarm request ends the operation; failures of any other
                // configuration type are ignored and the operation keeps waiting.
                failed();
                break;

            default:
                // nothing
                break;
        }
    }
}
