/*
 * Connection description whose getDevice returns null here.
 */
package com.quamevan.primoconnect.logic.framework;

import com.rigado.rigablue.RigAvailableDeviceData;

public class AConnectionDetails
{
	public RigAvailableDeviceData getDevice()
	{
		return null;
	}
}
