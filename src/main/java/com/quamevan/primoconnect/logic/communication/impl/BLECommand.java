package com.quamevan.primoconnect.logic.communication.impl;

import com.quamevan.primoconnect.logic.communication.enums.BLEOperationType;

/**
 * One GATT operation of a BLERequest: a read of the characteristic when it has no data, a write
 * of the data otherwise.
 */
public class BLECommand {

    private final BLECharacteristic characteristic;
    private final byte[] data;

    /**
     * No data makes this command a read.
     */
    public BLECommand(BLECharacteristic characteristic) {
        this(characteristic, null);
    }

    public BLECommand(BLECharacteristic characteristic, byte[] data) {
        this.characteristic = characteristic;
        this.data = data;
    }

    public BLECharacteristic getCharacteristic() {
        return characteristic;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Only null data reads; an empty array is still a write.
     */
    public BLEOperationType getType() {
        return data == null ? BLEOperationType.read : BLEOperationType.write;
    }
}
