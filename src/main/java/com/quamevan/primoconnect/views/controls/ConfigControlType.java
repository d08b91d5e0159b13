/*
 * Identifies which drink slider a value came from, or UNDEFINED.
 */
package com.quamevan.primoconnect.views.controls;

public enum ConfigControlType {
    UNDEFINED,
    HOT_TEMPERATURE,
    HOT_CUP_SIZE,
    MIX_TEMPERATURE,
    MIX_CUP_SIZE,
    COLD_TEMPERATURE,
    COLD_CUP_SIZE
}
