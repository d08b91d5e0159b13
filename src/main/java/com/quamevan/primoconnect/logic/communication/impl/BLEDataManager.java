/*
 * Binds the generic data manager to a Bluetooth LE link. The constructor gives the base class a
 * request parser, a response parser and a new BLECommunication. The type arguments fix requests as
 * BaseRequest turned into BLERequest, responses as BLEResponse turned into BaseResponse, and raw
 * data as byte arrays. That same BLECommunication object is also handed out as the connection
 * observer. The timeout switch forwards the connection flag, with matching timeouts, to it.
 */
package com.quamevan.primoconnect.logic.communication.impl;

import com.rigado.rigablue.IRigLeConnectionManagerObserver;
import com.quamevan.primoconnect.logic.communication.enums.CommunicationState;
import com.quamevan.primoconnect.logic.framework.AConnectionDetails;
import com.quamevan.primoconnect.logic.framework.ADataManager;
import com.quamevan.primoconnect.logic.framework.protocols.CommunicationProtocol;
import com.quamevan.primoconnect.logic.protocol.Requests.BaseRequest;
import com.quamevan.primoconnect.logic.protocol.Responses.BaseResponse;
import com.quamevan.primoconnect.logic.protocol.parsers.RequestParser;
import com.quamevan.primoconnect.logic.protocol.parsers.ResponseParser;

public class BLEDataManager extends ADataManager<BaseRequest, BaseResponse, BLERequest, BLEResponse, byte[]> {

    public BLEDataManager() {
        // A new BLECommunication is made per manager. getConnectionObserver casts the inherited
        // communication field back to that type, so it must stay a BLECommunication.
        super(new RequestParser(), new ResponseParser(), new BLECommunication());
    }

    @Override
    public void setConnectionDetails(AConnectionDetails _connectionDetails)
        {
        super.setConnectionDetails(_connectionDetails);
        }

    @Override
    protected void handleCommunicationStateChanged(CommunicationProtocol communication, CommunicationState communicationState)
        {
        super.handleCommunicationStateChanged(communication, communicationState);
        }

    /**
     * Hears the link's connection events, and so its drop, unless a screen has taken them; a
     * screen that gives them up hands them back to it.
     */
    public IRigLeConnectionManagerObserver getConnectionObserver()
        {
        // Returns the communication object itself rather than a separate listener, so connection
        // events reach the same instance that carries the traffic.
        return (BLECommunication) communication;
        }

    public void setCommunicationTimeoutState(boolean _bConnected)
        {
        // timeouts in milliseconds
        final long LONG_TIME_OUT = 10000L;
        final long NO_TIME_OUT = 0;
        // With no communication object there is nothing to switch, and the call does nothing.
        if(communication != null)
            {
            // Both timeout arguments evaluate the same way. Connected passes (true, 10000, 10000),
            // and disconnected passes (false, 0, 0).
            communication.toggleLastCommunicationCheck(_bConnected,
                _bConnected ? LONG_TIME_OUT : NO_TIME_OUT,
                !_bConnected ? NO_TIME_OUT : LONG_TIME_OUT);
            }

        }
}
