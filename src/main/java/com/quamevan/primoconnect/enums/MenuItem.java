/*
 * Names the menu entries from My Drinks to Primo web, plus UNDEFINED.
 */
package com.quamevan.primoconnect.enums;

public enum MenuItem {
    MY_DRINKS,
    DRINKS_CONFIG,
    DASHBOARD,
    BOIL_WAKE,
    PRIMO_WEB,
    UNDEFINED
}
