/*
 * Contract for a start/stop component that observes Rigablue discovery manager events.
 */
package com.quamevan.primoconnect.logic.framework.protocols;

import com.rigado.rigablue.IRigLeDiscoveryManagerObserver;

public abstract class WelcomeServerProtocol implements IRigLeDiscoveryManagerObserver {
    public abstract void start();
    public abstract void stop();
}
