/*
 * Link states; BLECommunication sets disconnected, and MainPrimoActivity acts on it.
 */
package com.quamevan.primoconnect.logic.communication.enums;

public enum CommunicationState {
    unknown, connecting, connected, connectionFailed, disconnecting, disconnected, timeout, requestTimeout
}
