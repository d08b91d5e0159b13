/*
 * Names temperature presets: custom beverage, hot, warm and cold.
 */
package com.quamevan.primoconnect.enums;

public enum TemperatureType {
    CUSTOM_BEVERAGE,
    HOT,
    WARM,
    COLD
}
