/*
 * Declares two device commands: setting a configuration target to an integer value, and requesting
 * the cold and hot temperatures.
 */
package com.quamevan.primoconnect.logic.communication.repositories.primodevice;

import com.quamevan.primoconnect.logic.protocol.enums.ConfigValue;

public interface IPrimoDeviceCommands 
{
	public void setTargetConfiguration(ConfigValue target, int value);
	
	public void getColdAndHotTemperature();
}
