/*
 * Tracks the discovery outcome: idle, a Primo device found, or none found.
 */
package com.quamevan.primoconnect.enums;

public enum DiscoverState {
    IDLE,
    PRIMO,
    NO_PRIMO
}
