/*
 * Base for communication links with do-nothing defaults: it holds a public state that starts at
 * unknown and a last-communication timestamp, while connection details and device return null and
 * the initialization and event hooks do nothing until a subclass overrides them.
 */
package com.quamevan.primoconnect.logic.framework.protocols;

import com.rigado.rigablue.RigLeBaseDevice;
import com.quamevan.primoconnect.logic.communication.enums.CommunicationState;
import com.quamevan.primoconnect.logic.communication.interfaces.ICommunicationCallback;
import com.quamevan.primoconnect.logic.framework.ACommunicationResponse;
import com.quamevan.primoconnect.logic.framework.AConnectionDetails;

import java.util.Date;

public abstract class CommunicationProtocol {
    
    public CommunicationState state = CommunicationState.unknown;
    /**
     * Set to the object's creation time, not to any real exchange, until something updates it.
     */
    public Date lastCommunicationTimestamp = new Date();
    
    public AConnectionDetails getConnectionDetails() { return  null; }
    public RigLeBaseDevice getDevice() { return null; }

    protected void initialize(AConnectionDetails connectionDetails) { }
    protected void initialize(AConnectionDetails connectionDetails, ICommunicationCallback<CommunicationProtocol, byte[], ACommunicationResponse> communicationCallback) { }

    public void communicationTimeoutEvent() { }
    public void communicationDisconnectEvent() { }
    public void toggleLastCommunicationCheck(boolean toggle, long checkInterval, long timeout) { }
}
