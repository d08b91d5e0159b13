/*
 * Names control states: idle, started, stopped, heating and error.
 */
package com.quamevan.primoconnect.enums;

public enum PrimoControlState {
    IDLE,
    STARTED,
    STOPPED,
    HEATING,
    ERROR
}
