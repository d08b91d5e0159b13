/*
 * Gathers the dashboard values from the device over BLE in one batch of seven requests. prepare
 * registers this operation as the data manager's callback and builds the batch, which includes a
 * set-time request carrying the current time next to the read requests. start sends it; responses
 * with one of five action types are collected, and once exactly seven are held handleResult turns
 * them into a GetDashboardResult and completed() is called. A failed request of those action types
 * calls failed().
 */
package com.quamevan.primoconnect.operations;

import com.quamevan.primoconnect.logic.communication.impl.BLEDataManager;
import com.quamevan.primoconnect.logic.framework.AOperation;
import com.quamevan.primoconnect.logic.framework.protocols.DataManagerProtocol;
import com.quamevan.primoconnect.logic.protocol.Requests.BaseRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.GetBoilingTemperatureOfTheMachineRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.GetDailyTargetRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetMachineTimeRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.GetExtraHotRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.GetMixStatusRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.GetTemperatureRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.GetWaterConsumedRequest;
import com.quamevan.primoconnect.logic.protocol.Responses.BaseResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.BaseConfigurationResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetBoilingTemperatureOfTheMachineResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.Configuration.GetDailyTargetResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.GetExtraHotResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.GetMixStatusResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.GetTemperatureResponse;
import com.quamevan.primoconnect.logic.protocol.Responses.GetWaterConsumedResponse;
import com.quamevan.primoconnect.operations.results.GetDashboardResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * An operation that retrieves dashboard information.
 */
public class GetDashboardOperation extends BaseOperation {

    /**
     * Replaced wholesale by prepare with a fixed-size list, so the ArrayList created here is only
     * what start sends if prepare has not run.
     */
    private List<BaseRequest> requests = new ArrayList<>();
    /**
     * Holds plain BaseResponse objects because the batch mixes action types; configuration
     * responses are told apart later by their configuration type.
     */
    private List<BaseResponse> responses = new ArrayList<>();

    /**
     * Initializes a new instance of {@link GetDashboardOperation} class.
     *
     * @param _dataManager {@link BLEDataManager}
     *
     * @see    #GetDashboardOperation(BLEDataManager,IOperationFinishCallback)
     */
    public GetDashboardOperation( BLEDataManager _dataManager ) {
        super( _dataManager );
    }

    /**
     * Initializes a new instance of {@link GetDashboardOperation} class.
     *
     * @param _dataManager {@link BLEDataManager}
     * @param  _IOperationFinishCallback {@link IOperationFinishCallback}
     * @see    #GetDashboardOperation(BLEDataManager)
     */
    public GetDashboardOperation( BLEDataManager _dataManager, IOperationFinishCallback< AOperation > _IOperationFinishCallback ) {
        super( _dataManager, _IOperationFinishCallback );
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

    /**
     * Dispatches first on action type and, for configuration responses, on configuration type, so
     * the order of responses does not matter.
     */
    @Override
    protected void handleResult() {

        GetDashboardResult dashboardResult = new GetDashboardResult();

        for( BaseResponse res: responses ) {

            switch ( res.getActionType() ) {

                case getTemp:
                    GetTemperatureResponse getTemp = (GetTemperatureResponse) res;
                    // One temperature response supplies both sensor readings.
                    dashboardResult.setColdTemperature( getTemp.getColdSensorTemperature() );
                    dashboardResult.setHotTemperature( getTemp.getHotSensorTemperature() );
                    break;
                case getWaterConsumed:
                    GetWaterConsumedResponse getWater = (GetWaterConsumedResponse) res;
                    dashboardResult.setWaterConsumed( getWater.getWaterConsumed() );
                    break;
                case getExtraHot:
                    GetExtraHotResponse getExtraHot = (GetExtraHotResponse) res;
                    dashboardResult.setExtraHot( getExtraHot.isExtraHot() );
                    break;
                case getMixStatus:
                    GetMixStatusResponse getMixStatus = (GetMixStatusResponse) res;
                    dashboardResult.setMixStatus( getMixStatus.getMixStatus() );
                    break;
                // Configuration responses cover daily target and boiling temperature; any other
                // configuration type, such as a reply to the set-time request, sets nothing. After
                // this inner switch control continues into the default branch, which only breaks.
                case config:
                    BaseConfigurationResponse configResponse = (BaseConfigurationResponse) res;
                    switch ( configResponse.getConfigurationType() ) {

                        case getDailyTarget:
                            GetDailyTargetResponse getDailyTargetResponse = (GetDailyTargetResponse) res;
                            dashboardResult.setDailyTarget( getDailyTargetResponse.getDailyTarget() );
                            break;

                        case getBoilingTemperatureOfTheMachine:
                            GetBoilingTemperatureOfTheMachineResponse getBoilingTemperature = (GetBoilingTemperatureOfTheMachineResponse) res;
                            dashboardResult.setBoilingTemperature( getBoilingTemperature.getBoilingTemperature() );
                            break;

                        default:
                            break;
                    }

                default:
                    // nothing
                    break;
            }
        }

        // Assigned only once seven responses are held; until then getResult returns the earlier
        // value, null for a new operation.
        result = dashboardResult;
    }

    @Override
    protected boolean isCompleted() {
        // Seven matches the batch size built in prepare. Every response with one of the five
        // accepted action types counts, including configuration responses that handleResult
        // ignores, so the seventh accepted response finishes the operation; an eighth makes the
        // size eight and does not finish it again.
        return responses.size() == 7;
    }

    @Override
    protected void prepare() {

        super.prepare();

        dataManager.setDataManagerCallback( this );

        GetTemperatureRequest temperatureRequest = new GetTemperatureRequest();
        GetWaterConsumedRequest waterConsumedRequest = new GetWaterConsumedRequest();
        GetExtraHotRequest extraHotRequest = new GetExtraHotRequest();
        GetBoilingTemperatureOfTheMachineRequest boilingTempRequest = new GetBoilingTemperatureOfTheMachineRequest();
        // The machine time is taken when prepare runs, not when start sends the request.
        SetMachineTimeRequest setMachineTimeRequest = new SetMachineTimeRequest( Calendar.getInstance().getTime() );
        GetDailyTargetRequest dailyTargetRequest = new GetDailyTargetRequest();
        GetMixStatusRequest mixStatusRequest = new GetMixStatusRequest();

        // The array order is the send order, so the daily target request goes before the set-time
        // request even though it was created after it. Arrays.asList returns a fixed-size list, so
        // nothing can be added to requests after this.
        requests = Arrays.asList( new BaseRequest[]{ temperatureRequest,
                waterConsumedRequest,
                extraHotRequest,
                boilingTempRequest,
                dailyTargetRequest,
                setMachineTimeRequest,
                mixStatusRequest } );
    }

    @Override
    public void dataManagerResponseReceived( DataManagerProtocol dataManagerProtocol, BaseResponse response ) {

        // Filters on action type only; configuration responses of every configuration type are
        // accepted here.
        switch ( response.getActionType() ) {

            case getTemp:
            case getWaterConsumed:
            case getExtraHot:
            case getMixStatus:
            case config:
                responses.add( response );
                break;

            default:
                // nothing
                break;
        }

        // Checked after every callback, including ignored ones, so completion fires on the
        // response that makes the count exactly seven.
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

        // A failed request of any of these five action types ends the whole operation; requests
        // with any other action type are ignored and the operation keeps waiting.
        switch ( request.getActionType() ) {

            case getTemp:
            case getWaterConsumed:
            case getExtraHot:
            case getMixStatus:
            case config:
                failed();
                break;

            default:
                // nothing
                break;
        }
    }
}
