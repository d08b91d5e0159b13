/*
 * Callback that receives typed progress updates and a finish notice for an operation.
 */
package com.quamevan.primoconnect.logic.framework.listeners;

import com.quamevan.primoconnect.logic.framework.AOperation;

public interface IOperationCallback<TProgress> {
    void operationProgressUpdate(AOperation operation, TProgress update);
    void operationFinished(AOperation operation);
}
