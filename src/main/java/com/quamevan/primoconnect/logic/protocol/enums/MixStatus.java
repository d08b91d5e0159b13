/*
 * Maps mix-progress integer codes (0 to 3, plus 99 for UNDEFINED) to enum constants.
 */
package com.quamevan.primoconnect.logic.protocol.enums;

public enum MixStatus {
    UNDEFINED(99),
    NONE(0),
    IN_PROGRESS(1),
    READY(2),
    ERROR(3);

    private final int mode;

    MixStatus(int _mode) {
        this.mode = _mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Each code is unique, so declaring UNDEFINED first does not change the result. An unmatched
     * code such as 4 returns null rather than UNDEFINED or ERROR.
     */
    public static MixStatus fromInt(int _mode) {
        for (MixStatus status : MixStatus.values()) {
            if (status.getMode() == _mode) {
                return status;
            }
        }
        return null;
    }
}
