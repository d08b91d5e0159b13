/*
 * Reads eight beverage settings from the device over BLE and gathers them into one
 * GetBeverageSettingsResult. prepare registers this operation as the data manager's callback and
 * queues eight configuration requests: target temperature and cup size for hot, mix and cold
 * water, then daily target and whether it includes hot water. start sends that batch, and each
 * matching response is collected until exactly eight are held, at which point handleResult fills
 * the result and completed() is called. A failure of any of the eight request types calls
 * failed(). clean is not overridden, so BaseOperation.clean clears the data manager callback.
 */
package com.quamevan.primoconnect.operations;

import com.quamevan.primoconnect.logic.communication.impl.BLEDataManager;
import com.quamevan.primoconnect.logic.framework.AOperation;
import com.quamevan.primoconnect.logic.framework.protocols.DataManagerProtocol;
import com.quamevan.primoconnect.logic.protocol.Requests.BaseRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.BaseConfigurationRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.GetCupSizeColdWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.GetCupSizeHotWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.GetCupSizeMixWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.GetDailyTargetIncludeHotWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.GetDailyTargetRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.GetTargetTemperatureColdWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.GetTargetTemperatureHotWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.GetTargetTemperatureMixWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Responses.BaseResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.BaseConfigurationResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetCupSizeColdWaterResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetCupSizeHotWaterResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetCupSizeMixWaterResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetDailyTargetIncludeHotWaterResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetDailyTargetResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetTargetTemperatureColdWaterResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetTargetTemperatureHotWaterResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetTargetTemperatureMixWaterResponse;
import com.quamevan.primoconnect.operations.results.GetBeverageSettingsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * An operation that retrieves device beverage information.
 */
public class GetBeverageSettingsOperation extends BaseOperation {

    /**
     * Built by prepare and sent by start as one list; empty until prepare has run.
     */
    private List<BaseRequest> requests = new ArrayList<>();
    /**
     * Accepted settings responses in arrival order; completion depends only on how many there are,
     * not on which types they are.
     */
    private List<BaseConfigurationResponse> responses = new ArrayList<>();

    /**
     * Initializes a new instance of {@link GetBeverageSettingsOperation} class.
     *
     * @param _dataManager {@link BLEDataManager}
     *
     * @see    #GetBeverageSettingsOperation(BLEDataManager,IOperationFinishCallback)
     */
    public GetBeverageSettingsOperation( BLEDataManager _dataManager ) {
        super( _dataManager );
    }

    /**
     * Initializes a new instance of {@link GetBeverageSettingsOperation} class.
     *
     * @param _dataManager {@link BLEDataManager}
     * @param _iOperationFinishCallback {@link IOperationFinishCallback}
     * @see    #GetBeverageSettingsOperation(BLEDataManager)
     */
    public GetBeverageSettingsOperation( BLEDataManager _dataManager, IOperationFinishCallback< AOperation > _iOperationFinishCallback ) {
        super( _dataManager, _iOperationFinishCallback );
    }

    @Override
    public void start() {

        super.start();

        // The requests go out in the order prepare added them; responses are not assumed to arrive
        // in that order, since handleResult dispatches on each response's own configuration type.
        dataManager.send( requests );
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

        // Each response sets one field of a fresh result, so the field values do not depend on
        // arrival order.
        GetBeverageSettingsResult beverageSettingsResult = new GetBeverageSettingsResult();

        // A setter called twice keeps the later value: if the same type arrived twice, the loop
        // overwrites the earlier value, and a type that never arrived leaves its field at whatever
        // GetBeverageSettingsResult starts with, even though the count reached eight.
        for( BaseConfigurationResponse res: responses ) {

            switch ( res.getConfigurationType() ) {

                case getTargetTemperatureHotWater:
                    // Each case casts to the response class paired with its configuration type; a
                    // response whose class does not match its type throws ClassCastException here.
                    GetTargetTemperatureHotWaterResponse getTargetTemperatureHotWater = (GetTargetTemperatureHotWaterResponse) res;
                    beverageSettingsResult.setHotTemperature( getTargetTemperatureHotWater.getTargetTemperatureHotWater() );
                    break;

                case getCupSizeHotWater:
                    GetCupSizeHotWaterResponse getCupSizeHotWater = (GetCupSizeHotWaterResponse) res;
                    beverageSettingsResult.setHotCupSize( getCupSizeHotWater.getCupSizeHotWater() );
                    break;

                case getTargetTemperatureMixWater:
                    GetTargetTemperatureMixWaterResponse getTargetTemperatureMixWater = (GetTargetTemperatureMixWaterResponse) res;
                    beverageSettingsResult.setMixTemperature( getTargetTemperatureMixWater.getTargetTemperatureMixWater() );
                    break;

                case getCupSizeMixWater:
                    GetCupSizeMixWaterResponse getCupSizeMixWater = (GetCupSizeMixWaterResponse) res;
                    beverageSettingsResult.setMixCupSize( getCupSizeMixWater.getCupSizeMixWater() );
                    break;

                case getTargetTemperatureColdWater:
                    GetTargetTemperatureColdWaterResponse getTargetTemperatureColdWater = (GetTargetTemperatureColdWaterResponse) res;
                    beverageSettingsResult.setColdTemperature( getTargetTemperatureColdWater.getTargetTemperatureColdWater() );
                    break;

                case getCupSizeColdWater:
                    GetCupSizeColdWaterResponse getCupSizeColdWater = (GetCupSizeColdWaterResponse) res;
                    beverageSettingsResult.setColdCupSize( getCupSizeColdWater.getCupSizeColdWater() );
                    break;

                case getDailyTarget:
                    GetDailyTargetResponse getDailyTargetResponse = (GetDailyTargetResponse) res;
                    beverageSettingsResult.setDailyTarget( getDailyTargetResponse.getDailyTarget() );
                    break;

                case getDailyTargetIncludeHotWater:
                    GetDailyTargetIncludeHotWaterResponse getDailyTargetIncludeHotWaterResponse = (GetDailyTargetIncludeHotWaterResponse) res;
                    // The one boolean setting; the other seven cases pass numeric or typed values
                    // straight from the response getters.
                    beverageSettingsResult.setDailyTargetIncludeHotWater( getDailyTargetIncludeHotWaterResponse.isDailyTargetIncludeHotWater() );
                    break;

                default:
                    // nothing
                    break;
            }

        }

        // Replaces result only once all eight responses are held; before that getResult returns
        // the earlier value, null for a new operation.
        result = beverageSettingsResult;
    }

    @Override
    protected boolean isCompleted() {
        // Eight is the number of requests queued in prepare. After seven responses nothing
        // happens; the eighth triggers handleResult and completed. A ninth would make the size
        // nine, so completion is not run a second time.
        return responses.size() == 8;
    }

    @Override
    protected void prepare() {

        super.prepare();

        // Registered before start sends the batch so that each response and failure reaches this
        // object.
        dataManager.setDataManagerCallback( this );

        // The requests are added in pairs per water kind, temperature first and cup size second,
        // followed by the two daily target requests; this sets the send order.
        GetTargetTemperatureHotWaterRequest temperatureHotWaterRequest = new GetTargetTemperatureHotWaterRequest();
        GetCupSizeHotWaterRequest cupSizeHotWaterRequest = new GetCupSizeHotWaterRequest();

        requests.add( temperatureHotWaterRequest );
        requests.add( cupSizeHotWaterRequest );

        GetTargetTemperatureMixWaterRequest temperatureMixWaterRequest = new GetTargetTemperatureMixWaterRequest();
        GetCupSizeMixWaterRequest cupSizeMixWaterRequest = new GetCupSizeMixWaterRequest();

        requests.add( temperatureMixWaterRequest );
        requests.add( cupSizeMixWaterRequest );

        GetTargetTemperatureColdWaterRequest temperatureColdWaterRequest = new GetTargetTemperatureColdWaterRequest();
        GetCupSizeColdWaterRequest cupSizeColdWaterRequest = new GetCupSizeColdWaterRequest();

        requests.add( temperatureColdWaterRequest );
        requests.add( cupSizeColdWaterRequest );

        GetDailyTargetRequest dailyTargetRequest = new GetDailyTargetRequest();
        GetDailyTargetIncludeHotWaterRequest includeHotWaterRequest = new GetDailyTargetIncludeHotWaterRequest();

        requests.add( dailyTargetRequest );
        requests.add( includeHotWaterRequest );

    }

    @Override
    public void dataManagerResponseReceived( DataManagerProtocol dataManagerProtocol, BaseResponse response ) {

        // The cast requires every delivered response to be a configuration response; any other
        // type throws ClassCastException.
        BaseConfigurationResponse configResponse = (BaseConfigurationResponse) response;
        switch ( configResponse.getConfigurationType() ) {

            case getTargetTemperatureHotWater:
            case getCupSizeHotWater:
            case getTargetTemperatureMixWater:
            case getCupSizeMixWater:
            case getTargetTemperatureColdWater:
            case getCupSizeColdWater:
            case getDailyTarget:
            case getDailyTargetIncludeHotWater:
                // Only these eight configuration types are counted; any other configuration
                // response is dropped and does not move the count toward eight.
                responses.add( configResponse );
                break;

            default:
                // nothing
                break;
        }

        // Checked after every callback, including dropped ones, so the operation finishes on the
        // response that makes the count exactly eight.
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

            case getTargetTemperatureHotWater:
            case getCupSizeHotWater:
            case getTargetTemperatureMixWater:
            case getCupSizeMixWater:
            case getTargetTemperatureColdWater:
            case getCupSizeColdWater:
            case getDailyTarget:
            case getDailyTargetIncludeHotWater:
                // Any one of the eight requests failing ends the whole operation; responses
                // already collected are not turned into a result.
                failed();
                break;

            default:
                // nothing
                break;
        }

    }
}
