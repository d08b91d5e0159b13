package com.quamevan.primoconnect.models;

/**
 * What the app knows of the connected device.
 */
public class DeviceInfoModel {
    public String realName;
    public String address;
    public boolean paired;
    /**
     * Plain fields with no checks. rssi is 0 until it is set.
     */
    public int rssi;
}
