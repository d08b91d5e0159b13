/*
 * Base for a welcome server that holds a callback for subclasses and leaves it to them to report
 * whether discovery is running.
 */
package com.quamevan.primoconnect.logic.framework;

import com.quamevan.primoconnect.logic.communication.interfaces.IWelcomeServerCallback;
import com.quamevan.primoconnect.logic.framework.protocols.WelcomeServerProtocol;

public abstract class AWelcomeServer extends WelcomeServerProtocol {
    protected IWelcomeServerCallback welcomeServerCallback;

    //region Methods
    public abstract boolean isDiscoveryRunning();
    //endregion
}
