/*
 * Translates the device's clock-format code into 12- or 24-hour constants.
 */
package com.quamevan.primoconnect.logic.protocol.enums;

public enum ClockDefinition {
    TIME_FORMAT_12HRS,
    TIME_FORMAT_24HRS;

    /**
     * Only 0 and 1 are mapped. Any other value, such as 2, leaves res null and returns null, so
     * callers must handle null.
     */
    public static ClockDefinition fromInt(int val) {
            ClockDefinition res = null;
            switch (val){
                case 0x0:
                    res = TIME_FORMAT_12HRS;
                    break;
                case 0x1:
                    res = TIME_FORMAT_24HRS;
                    break;
            }
            return res;
        }
}
