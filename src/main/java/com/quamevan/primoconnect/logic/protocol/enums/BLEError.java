/*
 * Lists outcome kinds for BLE operations as plain constants with no explicit codes, so only their
 * declaration order distinguishes them numerically.
 */
package com.quamevan.primoconnect.logic.protocol.enums;

public enum BLEError {
    Success,
    MissingValue,
    InvalidDataType,
    ValueOutOfBounds,
    UnknownError
}
