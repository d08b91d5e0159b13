/*
 * Same shape as the operation callback: typed progress updates plus a finish notice for each
 * operation.
 */
package com.quamevan.primoconnect.logic.framework.listeners;

import com.quamevan.primoconnect.logic.framework.AOperation;

public interface IOperationManagerCallback<TProgress> {
    void operationProgressUpdate(AOperation operation, TProgress update);
    void operationFinished(AOperation operation);
}
