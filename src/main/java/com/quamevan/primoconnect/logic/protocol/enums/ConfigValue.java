/*
 * Orders the configurable device settings. Each constant's ordinal is the numeric code that
 * ConfigurationParameter sends, which makes the declaration order part of the protocol.
 */
package com.quamevan.primoconnect.logic.protocol.enums;

public enum ConfigValue {
    /**
     * Undefined has ordinal 0 and no ConfigurationParameter uses it, so real setting codes start
     * at 1. Inserting or reordering constants here shifts the code of every later setting.
     */
    Undefined,
    ColdWaterTemperature,
    HotWaterTemperature,
    MixWaterTemperature,
    ColdWaterCupSize,
    HotWaterCupSize,
    MixWaterCupSize,
    ChildProtectionLockMode,
    EnergySavingMode,
    FirstAlarmClock,
    SecondAlarmClock,
    UVTime,
    FilterTime,
    GlobalWaterUsageProduction,
    ClockDefinition,
    MachineTimeSet,
    BoilingTemperature,
    DailyTarget,
    DailyTargetIncludeHotWater,
    DeviceDisconnectEvent;
}
