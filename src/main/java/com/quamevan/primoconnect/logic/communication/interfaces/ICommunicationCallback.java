/*
 * Generic listener for a communication channel, parameterised by channel, raw data and parsed
 * response types. It hears decoded responses, raw data and state changes.
 */
package com.quamevan.primoconnect.logic.communication.interfaces;

import com.quamevan.primoconnect.logic.framework.ACommunicationResponse;
import com.quamevan.primoconnect.logic.framework.protocols.CommunicationProtocol;

public interface ICommunicationCallback<
        TCommunication extends CommunicationProtocol,
        TData,
        TResponse extends ACommunicationResponse
        > {

    void communicationResponseReceived(TCommunication communication, TResponse response);
    void communicationRawDataReceived(TCommunication communication, TData data);
    /**
     * Passes only the source channel, not the new state.
     */
    void communicationStateChanged(TCommunication communication);
}
