package com.quamevan.primoconnect.repositories.primodevice;

/**
 * Stands for "no device connected", so that callers always get a device to ask.
 */
public class DisconnectedDevice extends ConnectedDevice {

    public DisconnectedDevice() {
        // Holds no device. getFirmwareType() reports Disconnected.
        super(null);
    }

    @Override
    public FirmwareType getFirmwareType() {
        return FirmwareType.Disconnected;
    }
}
