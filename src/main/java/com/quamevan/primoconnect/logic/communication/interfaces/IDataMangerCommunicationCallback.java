/*
 * Tells a listener which data manager's communication moved to which CommunicationState.
 */
package com.quamevan.primoconnect.logic.communication.interfaces;

import com.quamevan.primoconnect.logic.communication.enums.CommunicationState;
import com.quamevan.primoconnect.logic.framework.ADataManager;

public interface IDataMangerCommunicationCallback {

    void dataManagerCommunicationStateChanged(ADataManager dataManager, CommunicationState communicationState);
}
