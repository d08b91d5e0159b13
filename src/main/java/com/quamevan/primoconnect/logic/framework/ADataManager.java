/*
 * Turns typed requests into communication messages, sends them through an ACommunication channel,
 * and turns matching responses back into typed results for a registered callback. Queued sends
 * wait in requestsQueue, and at most MAX_ACTIVE_REQUESTS parsed messages sit in activeRequests, so
 * each response, matched by identifier, frees the slot for the next request. The manager registers
 * itself as the channel's listener in the constructor and reacts to its state, raw data and
 * response events. The data-manager callback and the communication-state callback must be set
 * before those events arrive, since both are called without a null check.
 */
package com.quamevan.primoconnect.logic.framework;

import android.util.Pair;

import com.quamevan.primoconnect.logic.communication.enums.CommunicationState;
import com.quamevan.primoconnect.logic.communication.interfaces.ICommunicationResponseCallback;
import com.quamevan.primoconnect.logic.communication.interfaces.IDataManagerCallback;
import com.quamevan.primoconnect.logic.communication.interfaces.IDataMangerCommunicationCallback;
import com.quamevan.primoconnect.logic.communication.interfaces.IRequestResponseCallback;
import com.quamevan.primoconnect.logic.framework.protocols.CommunicationProtocol;
import com.quamevan.primoconnect.logic.framework.protocols.DataManagerProtocol;
import com.quamevan.primoconnect.logic.protocol.Requests.BaseRequest;
import com.quamevan.primoconnect.logic.protocol.Responses.BaseResponse;
import com.quamevan.primoconnect.logic.protocol.parsers.ParserProtocol;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class ADataManager<TRequest extends BaseRequest, TResponse extends BaseResponse, TMessage extends ACommunicationMessage, TMessageResponse extends ACommunicationResponse, TRawData>extends DataManagerProtocol {
    /**
     * With a limit of 1, queued requests go out strictly one at a time, each after the previous
     * one's response has been handled.
     */
    private static final int MAX_ACTIVE_REQUESTS = 1;
    protected static final int COMMUNICATION_CHECK_INTERVAL = 10000;  // every 10 seconds
    protected static final int COMMUNICATION_READ_TIMEOUT = 10000;  // 10 seconds

    //region Fields
    protected ParserProtocol<TRequest, TMessage> requestParser;
    protected ParserProtocol<TMessageResponse, TResponse> responseParser;
    protected ACommunication<TMessage, TMessageResponse, TRawData> communication;
    private Queue<TRequest> requestsQueue;
    /**
     * Each sent request is paired with its parsed message, and the message identifier is what an
     * incoming response is matched against.
     */
    private List<Pair<TRequest, TMessage>> activeRequests;
    private IDataManagerCallback<DataManagerProtocol, BaseResponse, byte[], TRequest> dataManagerCallback;

    //region Timeout
    private boolean mResetHandler;
    //endregion

    //region State
    protected CommunicationState mCurrentCommunicationState = CommunicationState.unknown;
    protected CommunicationState mPreviousCommunicationState = CommunicationState.unknown;
    private IDataMangerCommunicationCallback mMangerCommunicationCallback;
    //endregion
    //endregion

    //region Timeout

    //region Handlers
    Runnable mRequestTimeoutRunnable = new Runnable() {
        // When run, raises a request timeout on the channel unless mResetHandler is set.
        public void run() {
            if(!mResetHandler)
            {
                communication.communicationRequestTimeoutEvent();
            }
        }
    };
    //endregion

    //endregion

    //region State

    public void setCurrentCommunicationState(CommunicationState aCurrentCommunicationState) {

        // The old current state becomes the previous one before it is overwritten, so
        // getPreviousState reports the state just left.
        mPreviousCommunicationState = mCurrentCommunicationState;
        mCurrentCommunicationState = aCurrentCommunicationState;
    }

    //endregion

    //region Init
    public ADataManager(ParserProtocol<TRequest, TMessage> aRequestParser, ParserProtocol<TMessageResponse, TResponse> aResponseParser, ACommunication<TMessage, TMessageResponse, TRawData> aCommunication) {
        this.requestParser = aRequestParser;
        this.responseParser = aResponseParser;
        this.communication = aCommunication;
        // Registers this manager so the channel's state changes, raw data and responses come back
        // through the overridden communication methods below.
        this.communication.setCommunicationListener(this);
        this.requestsQueue = new LinkedBlockingQueue<TRequest>();
        this.activeRequests = new ArrayList<Pair<TRequest, TMessage>>();
    }
    //endregion//

    //region Public
    public void send(final TRequest aRequest, final IRequestResponseCallback<TResponse> completion) {
        // Bypasses requestsQueue and activeRequests, so the message goes out at once with its own
        // completion. Nothing is reported if the request or the response fails to parse, because
        // completion runs only for a non-null parsed response.
        TMessage messageRequest = this.requestParser.parse(aRequest);
        if (messageRequest != null) {
            this.communication.send(messageRequest, new ICommunicationResponseCallback<TMessageResponse>() {
                @Override
                public void onResponse(TMessageResponse aResponse) {
                    TResponse response = responseParser.parse(aResponse);
                    if (response != null) {
                        completion.onResponse(response);
                    }
                }
            });
        }
    }

    public void send(TRequest aRequest) {
        this.requestsQueue.add(aRequest);
        this.trySendNextRequest();
    }

    public void send(List<TRequest> aRequests) {
        // All requests are queued before a single send attempt, so they go out in list order, one
        // response at a time.
        for (TRequest request : aRequests) {
            this.requestsQueue.add(request);
        }
        this.trySendNextRequest();
    }

    private void trySendNextRequest() {
        // When the slot is taken, the request stays queued and communicationResponseReceived picks
        // it up once the active response arrives.
        if (this.activeRequests.size() < MAX_ACTIVE_REQUESTS) {
            TRequest request = this.requestsQueue.poll();
            if (request != null) {
                TMessage result = this.requestParser.parse(request);
                // A request that cannot be parsed is reported as failed, as a response that cannot
                // be parsed is, and the next one is tried.
                if (result == null) {
                    this.dataManagerCallback.dataManagerRequestFailed(this, request);
                    this.trySendNextRequest();
                    return;
                }
                // For example, with A, B and C queued by send(list), A is parsed and added here,
                // which makes activeRequests size 1, so B and C wait until A's response removes
                // it.
                this.activeRequests.add(new Pair<TRequest, TMessage>(request, result));
                this.communication.send(result);
            }
        }
    }
    //endregion

    //region Protected
    protected void handleCommunicationStateChanged(CommunicationProtocol communication, CommunicationState state) {
        // A connected channel gets a periodic last-communication check using
        // COMMUNICATION_CHECK_INTERVAL and COMMUNICATION_READ_TIMEOUT. Any other state, including
        // unknown, turns that check off with zero values.
        switch (state) {
            case connected:
                communication.toggleLastCommunicationCheck(true, COMMUNICATION_CHECK_INTERVAL, COMMUNICATION_READ_TIMEOUT);
                break;

            default:
                communication.toggleLastCommunicationCheck(false, 0, 0);
                break;
        }

        this.mPreviousCommunicationState = mCurrentCommunicationState;
        this.mCurrentCommunicationState = state;

        // The state is shifted before this call, so the listener and getCurrentState agree on the
        // new state.
        mMangerCommunicationCallback.dataManagerCommunicationStateChanged(this,mCurrentCommunicationState);
    }
    //endregion

    //region Overridden
    /**
     * Set the device connection details
     */
    @Override
    public void setConnectionDetails(AConnectionDetails _connectionDetails) {
        super.setConnectionDetails(_connectionDetails);
        this.communication.initialize(_connectionDetails);
    }

    @Override
    public void communicationStateChanged(CommunicationProtocol communication) {
        this.handleCommunicationStateChanged(communication, communication.state);
    }

    @Override
    public void communicationRawDataReceived(CommunicationProtocol communication, byte[] aResponse) {
        this.dataManagerCallback.dataManagerRawDataReceived(this, aResponse);
    }

    @Override
    public synchronized void communicationResponseReceived(CommunicationProtocol communication, ACommunicationResponse aResponse) {
        int activeRequestIndex = -1;
        for (int i = 0; i < this.activeRequests.size(); i++) {
            // Finds the first active request whose parsed message identifier equals the response's
            // identifier, using equals.
            if (this.activeRequests.get(i).second.getIdentifier().equals(aResponse.getIdentifier())) {
                activeRequestIndex = i;
                break;
            }
        }

        // A response that matches no active request throws, so nothing is removed and no further
        // queued request is sent from this call.
        if (activeRequestIndex == -1)
            throw new IndexOutOfBoundsException();

        Pair<TRequest, TMessage> pair = this.activeRequests.remove(activeRequestIndex);
        if (aResponse.isSuccessful()) {
            // The response parser is cast to its raw type because the response arrives as
            // ACommunicationResponse rather than TMessageResponse.
            TResponse result = (TResponse) ((ParserProtocol) this.responseParser).parse(aResponse);

            // A transport-level success still counts as failed when parsing yields null or the
            // parsed response carries an error status. Only a parse with no error status reaches
            // dataManagerResponseReceived.
            if(result == null){
                LogIt.writeToLog(">>> communicationResponseReceived RESULT is **NULL** After Parse: ");
                this.dataManagerCallback.dataManagerRequestFailed(this, pair.first);
            }else if(result.getErrorStatus()!=null){
                LogIt.writeToLog(">>> communicationResponseReceived RESULT (ERROR) After Parse: " +result.getErrorStatus());
                this.dataManagerCallback.dataManagerRequestFailed(this, pair.first);

            }else {
                LogIt.writeToLog(">>> communicationResponseReceived RESULT After Parse: " + dataManagerCallback.getClass().getSimpleName());
                this.dataManagerCallback.dataManagerResponseReceived(this, result);
            }
        } else {
            // A response marked unsuccessful is reported against its original request without
            // being parsed.
            this.dataManagerCallback.dataManagerRequestFailed(this, pair.first);
        }

        // Send next Request (if has)
        this.trySendNextRequest();
    }
    //endregion

    //region Methods
    public void setDataManagerCallback(IDataManagerCallback<DataManagerProtocol, BaseResponse, byte[], TRequest> aDataManagerListener) {
        this.dataManagerCallback = aDataManagerListener;
    }

    public void disconnect(){

        communication.communicationDisconnectEvent();
    }

    public CommunicationState getCurrentState() {
        return mCurrentCommunicationState;
    }

    public CommunicationState getPreviousState() {
        return mPreviousCommunicationState;
    }

    public void setMangerCommunicationCallback(IDataMangerCommunicationCallback aMangerCommunicationCallback) {
        this.mMangerCommunicationCallback = aMangerCommunicationCallback;
    }
    //endregion
}
