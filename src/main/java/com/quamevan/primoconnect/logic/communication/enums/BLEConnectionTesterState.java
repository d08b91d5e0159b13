/*
 * States of BLEConnectionTester: idle until start, then connecting, connected or failed.
 */
package com.quamevan.primoconnect.logic.communication.enums;

public enum BLEConnectionTesterState {
    idle, connecting, connected, failed
}
