/*
 * Names each configuration read or write and gives it a one-byte wire code, taken from the ordinal
 * of the matching ConfigValue. Get and set pairs share one code, so the code alone does not say
 * which direction a request goes. RequestActionType is the separate GET/SET enum.
 */
package com.quamevan.primoconnect.logic.protocol.enums;

import com.quamevan.primoconnect.logic.utils.bytes.ByteUtils;

public enum ConfigurationParameter {
    getTargetTemperatureColdWater(ConfigValue.ColdWaterTemperature.ordinal()),
    setTargetTemperatureColdWater(ConfigValue.ColdWaterTemperature.ordinal()),
    getTargetTemperatureHotWater(ConfigValue.HotWaterTemperature.ordinal()),
    setTargetTemperatureHotWater(ConfigValue.HotWaterTemperature.ordinal()),
    getTargetTemperatureMixWater(ConfigValue.MixWaterTemperature.ordinal()),
    setTargetTemperatureMixWater(ConfigValue.MixWaterTemperature.ordinal()),
    getCupSizeColdWater(ConfigValue.ColdWaterCupSize.ordinal()),
    setCupSizeColdWater(ConfigValue.ColdWaterCupSize.ordinal()),
    getCupSizeHotWater(ConfigValue.HotWaterCupSize.ordinal()),
    setCupSizeHotWater(ConfigValue.HotWaterCupSize.ordinal()),
    getCupSizeMixWater(ConfigValue.MixWaterCupSize.ordinal()),
    setCupSizeMixWater(ConfigValue.MixWaterCupSize.ordinal()),
    getChildLockMode(ConfigValue.ChildProtectionLockMode.ordinal()),
    setChildLockMode(ConfigValue.ChildProtectionLockMode.ordinal()),
    getEnergySavingMode(ConfigValue.EnergySavingMode.ordinal()),
    setEnergySavingMode(ConfigValue.EnergySavingMode.ordinal()),
    getFirstAlarmClock(ConfigValue.FirstAlarmClock.ordinal()),
    setFirstAlarmClock(ConfigValue.FirstAlarmClock.ordinal()),
    getSecondAlarmClock(ConfigValue.SecondAlarmClock.ordinal()),
    setSecondAlarmClock(ConfigValue.SecondAlarmClock.ordinal()),
    /**
     * UVTime, FilterTime and GlobalWaterUsageProduction have get constants only, while
     * DeviceDisconnectEvent below has only a set constant.
     */
    getUVTime(ConfigValue.UVTime.ordinal()),
    getFilterTime(ConfigValue.FilterTime.ordinal()),
    getGlobalWaterUsageProduction(ConfigValue.GlobalWaterUsageProduction.ordinal()),
    getClockDefinition(ConfigValue.ClockDefinition.ordinal()),
    setClockDefinition(ConfigValue.ClockDefinition.ordinal()),
    getMachineTime(ConfigValue.MachineTimeSet.ordinal()),
    setMachineTime(ConfigValue.MachineTimeSet.ordinal()),
    getBoilingTemperatureOfTheMachine(ConfigValue.BoilingTemperature.ordinal()),
    setBoilingTemperatureOfTheMachine(ConfigValue.BoilingTemperature.ordinal()),
    getDailyTarget(ConfigValue.DailyTarget.ordinal()),
    setDailyTarget(ConfigValue.DailyTarget.ordinal()),
    getDailyTargetIncludeHotWater(ConfigValue.DailyTargetIncludeHotWater.ordinal()),
    setDailyTargetIncludeHotWater(ConfigValue.DailyTargetIncludeHotWater.ordinal()),
    /**
     * Its code is 19, the last ConfigValue ordinal, counting from Undefined at 0.
     */
    setDeviceDisconnectEvent(ConfigValue.DeviceDisconnectEvent.ordinal());

    private final int value;

    ConfigurationParameter(int _value) {
        this.value = _value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Wraps the code in a one-element array through ByteUtils.IntTo1Byte, e.g. setDailyTarget
     * gives the code 17.
     */
    public byte[] toBytes() {
        return new byte[]{ByteUtils.IntTo1Byte(getValue())};
    }
}
