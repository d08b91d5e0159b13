/*
 * Maps child-lock integer codes to enum constants and back, with ERROR as the catch-all.
 */
package com.quamevan.primoconnect.logic.protocol.enums;

public enum ChildLockMode {
    OFF(0),
    ON(1),
    ERROR(99);

    private final int mode;

    ChildLockMode(int _mode) {
        this.mode = _mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Scans the constants in order for a matching code, e.g. 1 gives ON. Any unmatched code, such
     * as 5, falls back to ERROR, as does 99, so this method never returns null.
     */
    public static ChildLockMode fromInt(int _mode) {
        for (ChildLockMode mode : ChildLockMode.values()) {
            if (mode.getMode() == _mode) {
                return mode;
            }
        }
        return ChildLockMode.ERROR;
    }
}
