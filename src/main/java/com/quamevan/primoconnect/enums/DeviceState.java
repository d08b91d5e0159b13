/*
 * Holds the two device states, connect and disconnect, as constants.
 */
package com.quamevan.primoconnect.enums;

public enum DeviceState {
    CONNECT,
    DISCONNECT
}
