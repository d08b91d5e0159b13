/*
 * Base for data managers that take communication callbacks carrying a protocol, byte arrays and
 * responses; setting connection details does nothing unless overridden.
 */
package com.quamevan.primoconnect.logic.framework.protocols;

import com.quamevan.primoconnect.logic.communication.interfaces.ICommunicationCallback;
import com.quamevan.primoconnect.logic.framework.ACommunicationResponse;
import com.quamevan.primoconnect.logic.framework.AConnectionDetails;

public abstract class DataManagerProtocol implements ICommunicationCallback<CommunicationProtocol, byte[], ACommunicationResponse> {
    protected void setConnectionDetails(AConnectionDetails connectionDetails) { }
}
