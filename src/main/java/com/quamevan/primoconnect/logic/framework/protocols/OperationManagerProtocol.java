/*
 * Contract for a manager that queues operations, can cancel them all, starts and stops, and gets
 * String progress through the operation callback.
 */
package com.quamevan.primoconnect.logic.framework.protocols;

import com.quamevan.primoconnect.logic.framework.AOperation;
import com.quamevan.primoconnect.logic.framework.listeners.IOperationCallback;

public abstract class OperationManagerProtocol implements IOperationCallback<String> {
    public abstract void enqueueOperation(AOperation operation);
    public abstract void cancelAllOperations();

    public abstract void start();
    public abstract void stop();
}
