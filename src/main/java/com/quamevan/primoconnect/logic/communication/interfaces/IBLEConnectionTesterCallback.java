/*
 * Reports a BLEConnectionTester's progress: connecting, failed, or established. The established
 * call hands over the connection details and the data manager for the tested link.
 */
package com.quamevan.primoconnect.logic.communication.interfaces;

import com.quamevan.primoconnect.logic.communication.impl.BLEConnectionTester;
import com.quamevan.primoconnect.logic.framework.AConnectionDetails;
import com.quamevan.primoconnect.logic.framework.ADataManager;

public interface IBLEConnectionTesterCallback {

    void bleConnectionTesterConnecting(BLEConnectionTester connectionManager);
    void bleConnectionTesterConnectionFailed(BLEConnectionTester connectionManager);
    void bleConnectionTesterConnectionEstablished(BLEConnectionTester connectionManager, AConnectionDetails connectionDetails, ADataManager dataManager);

}
