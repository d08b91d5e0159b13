package com.quamevan.primoconnect.logic.communication.impl;

import java.util.UUID;

/**
 * A GATT characteristic of the device, named by its UUID.
 */
public class BLECharacteristic {

    private final UUID uuid;

    /**
     * Looked up only within the Primo service.
     */
    public BLECharacteristic(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }
}
