/*
 * Names status task kinds: standard, extra hot and mix status.
 */
package com.quamevan.primoconnect.enums;

public enum StatusTaskType {
    STANDARD,
    EXTRA_HOT,
    MIX_STATUS
}
