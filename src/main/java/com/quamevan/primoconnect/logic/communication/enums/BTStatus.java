/*
 * Bluetooth status in discovery events; MainPrimoActivity acts only on STATE_OFF.
 */
package com.quamevan.primoconnect.logic.communication.enums;

public enum BTStatus {
    STATE_OFF, ENABLED
}
