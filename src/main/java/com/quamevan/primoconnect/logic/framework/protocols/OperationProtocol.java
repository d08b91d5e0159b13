/*
 * Minimal contract for an operation that can be started and stopped.
 */
package com.quamevan.primoconnect.logic.framework.protocols;

public abstract class OperationProtocol {
    abstract public void start();
    abstract public void stop();
}
