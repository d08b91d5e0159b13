/*
 * Maps error integers to a status constant, but only UNDEFINED, with code 99, is defined.
 */
package com.quamevan.primoconnect.logic.protocol.enums;

public enum ErrorStatus {
    UNDEFINED(99);

    private int error;

    ErrorStatus(int _error) {
        this.error = _error;
    }

    /**
     * Only 99 matches and returns UNDEFINED. Any other input returns null instead of a fallback
     * constant.
     */
    public static ErrorStatus fromInt(int _errorAsInt) {
        for (ErrorStatus status : ErrorStatus.values()) {
            if (status.getError() == _errorAsInt) {
                return status;
            }
        }
        return null;
    }

    public int getError() {
        return error;
    }
}
