/*
 * Names the kinds of drink container: pan, bottle, glass or custom.
 */
package com.quamevan.primoconnect.enums;

public enum ContainerType {
    PAN,
    BOTTLE,
    GLASS,
    CUSTOM
}
