/*
 * Declares the two Primo commands: a temperature read and a two-step configuration write carrying
 * a target and a value.
 */
package com.quamevan.primoconnect.repositories.primodevice;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigValue;

public interface IPrimoDeviceCommands {

    void getColdAndHotTemperature();

    void setTargetConfiguration(ConfigValue configTarget, int value);
}
