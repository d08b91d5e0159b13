/*
 * Names water heating phases: idle, ready and finished.
 */
package com.quamevan.primoconnect.enums;

public enum WaterHeatingState {
    IDLE,
    READY,
    FINISH
}
