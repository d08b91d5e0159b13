/*
 * Kind of GATT operation; BLECommand picks read when it has no data.
 */
package com.quamevan.primoconnect.logic.communication.enums;

public enum BLEOperationType {
    read, write
}
