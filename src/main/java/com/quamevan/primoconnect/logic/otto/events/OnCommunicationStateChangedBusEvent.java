/*
 * Immutable bus event carrying a new communication state together with the state it replaced.
 */
package com.quamevan.primoconnect.logic.otto.events;

import com.quamevan.primoconnect.logic.communication.enums.CommunicationState;

public class OnCommunicationStateChangedBusEvent {
    private final CommunicationState communicationState;
    private final CommunicationState prevCommunicationState;

    public CommunicationState getPrevCommunicationState() {
        return prevCommunicationState;
    };

    /**
     * With no previous state given, the previous state is recorded as unknown.
     */
    public OnCommunicationStateChangedBusEvent(CommunicationState _communicationState){
        communicationState = _communicationState;
        prevCommunicationState = CommunicationState.unknown;
    }

    /**
     * Both fields are final, so the states are fixed once the event is built.
     */
    public OnCommunicationStateChangedBusEvent(CommunicationState _communicationState, CommunicationState _prevCommunicationState){
        communicationState = _communicationState;
        prevCommunicationState = _prevCommunicationState;
    }

    public CommunicationState getCommunicationState() {
        return communicationState;
    }
}
