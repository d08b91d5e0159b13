/*
 * Reports a connection manager's progress to its listener: connecting, failed, or established. The
 * established call passes along the connection details and the data manager to use for that link.
 */
package com.quamevan.primoconnect.logic.communication.interfaces;

import com.quamevan.primoconnect.logic.framework.AConnectionDetails;
import com.quamevan.primoconnect.logic.framework.AConnectionManager;
import com.quamevan.primoconnect.logic.framework.ADataManager;

public interface IBLEConnectionMangerCallback {

    void bleConnectionManagerConnectionFailed(AConnectionManager connectionManager);
    void bleConnectionManagerNewConnectionEstablished(AConnectionManager connectionManager, AConnectionDetails connectionDetails, ADataManager dataManager);

    void bleConnectionManagerConnecting(AConnectionManager connectionManager);

}
