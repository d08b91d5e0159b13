/*
 * Names the GATT service UUID and the ten characteristic UUIDs of the device as enum constants. It
 * offers a lookup from a UUID back to its constant and a factory for a BLECharacteristic wrapper.
 * The same eleven UUIDs appear again at the end as string constants, for code that needs text
 * instead of UUID objects, in the same order as the enum constants. The enum value and the string
 * for each entry are separate literals, so a change to one UUID must be made in both places.
 */
package com.quamevan.primoconnect.logic.communication.impl;

import java.util.UUID;

public enum PrimoBLE {
    //Primo Connect Services
    serviceUUID                 (UUID.fromString("f1420001-cc9c-9cac-e040-f27d574111bb"       )),
    fwCharacteristicUUID        (UUID.fromString("f1420002-cc9c-9cac-e040-f27d574111bb"       )),
    conFWCharacteristicUUID     (UUID.fromString("f1420003-cc9c-9cac-e040-f27d574111bb"       )),
    configCharacteristicUUID    (UUID.fromString("f1420004-cc9c-9cac-e040-f27d574111bb"       )),
    configValueCharacteristicUUID(UUID.fromString("f1420005-cc9c-9cac-e040-f27d574111bb"      )),
    tempCharacteristicUUID      (UUID.fromString("f1420006-cc9c-9cac-e040-f27d574111bb"       )),
    waterConsumedCharacteristicUUID(UUID.fromString("f1420007-cc9c-9cac-e040-f27d574111bb"    )),
    extraHotCharacteristicUUID  (UUID.fromString("f1420008-cc9c-9cac-e040-f27d574111bb"       )),
    mixStatusCharacteristicUUID (UUID.fromString("f1420009-cc9c-9cac-e040-f27d574111bb"       )),
    errorCharacteristicUUID     (UUID.fromString("f142000a-cc9c-9cac-e040-f27d574111bb"       )),
    mixHeatingCharacteristicUUID(UUID.fromString("f142000b-cc9c-9cac-e040-f27d574111bb"       )),
    ;

    /**
     * Set once by the constructor from the literal beside each constant.
     */
    private UUID uuid;

    public UUID getUUID() {
        return uuid;
    }

    PrimoBLE(UUID u) {
        this.uuid = u;
    }

    /**
     * Builds a new BLECharacteristic on every call instead of caching one.
     */
    public BLECharacteristic characteristic() {
        return new BLECharacteristic(getUUID());
    }

    /**
     * Linear scan over all eleven constants using UUID.equals. For example, the UUID of ...0006
     * returns tempCharacteristicUUID. An unknown or null UUID matches nothing and yields null, so
     * callers must check the result.
     */
    public static PrimoBLE fromUUID(UUID uuid) {
        for (PrimoBLE v : values()) {
            if (v.getUUID().equals(uuid))
                return v;
        }
        return null;
    }

    /**
     * String form of serviceUUID, with the following ten strings matching fwCharacteristicUUID
     * through mixHeatingCharacteristicUUID in order.
     */
    public static final String PRIMO_CONTROL_SERVICE_UUID                    = "f1420001-cc9c-9cac-e040-f27d574111bb";

    public static final String PRIMO_CONTROL_UUID_FW_VER_CHAR                = "f1420002-cc9c-9cac-e040-f27d574111bb";
    public static final String PRIMO_CONTROL_UUID_CONF_FW_VER_CHAR           = "f1420003-cc9c-9cac-e040-f27d574111bb";
    public static final String PRIMO_CONTROL_UUID_CONF_CHAR                  = "f1420004-cc9c-9cac-e040-f27d574111bb";
    public static final String PRIMO_CONTROL_UUID_VALUE_CHAR                 = "f1420005-cc9c-9cac-e040-f27d574111bb";
    public static final String PRIMO_CONTROL_UUID_TEMP_CHAR                  = "f1420006-cc9c-9cac-e040-f27d574111bb";
    public static final String PRIMO_CONTROL_UUID_WATER_CONSUMED_CHAR        = "f1420007-cc9c-9cac-e040-f27d574111bb";
    public static final String PRIMO_CONTROL_UUID_EXTRA_HOT_CHAR             = "f1420008-cc9c-9cac-e040-f27d574111bb";
    public static final String PRIMO_CONTROL_UUID_MIX_STATUS_CHAR            = "f1420009-cc9c-9cac-e040-f27d574111bb";
    public static final String PRIMO_CONTROL_UUID_ERROR_CHAR                 = "f142000a-cc9c-9cac-e040-f27d574111bb";
    public static final String PRIMO_CONTROL_UUID_MIX_HEATING_CHAR           = "f142000b-cc9c-9cac-e040-f27d574111bb";

}
