/*
 * Names the two dialog kinds: adding a drink and heat on wake.
 */
package com.quamevan.primoconnect.enums;

public enum DialogType {
    ADD_DRINK,
    HEAT_ON_WAKE
}
