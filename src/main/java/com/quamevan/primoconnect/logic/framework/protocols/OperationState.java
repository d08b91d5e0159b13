/*
 * States an operation can be in across its lifecycle.
 */
package com.quamevan.primoconnect.logic.framework.protocols;

public enum OperationState {
    notReady,
    ready,
    started,
    stopped,
    failed,
    completed
}
