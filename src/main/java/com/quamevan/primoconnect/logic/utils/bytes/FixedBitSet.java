package com.quamevan.primoconnect.logic.utils.bytes;

/**
 * A bit set of a fixed length (8 bits per byte received). The bytes are one number, most
 * significant byte first, so bit 0 is the lowest bit of the last byte.
 */
public class FixedBitSet {

    private final byte[] bytes;

    private FixedBitSet(byte[] bytes) {
        // Copied, so later changes to the caller's array don't alter the set.
        this.bytes = bytes.clone();
    }

    public static FixedBitSet fromByteArray(byte[] data) {
        return new FixedBitSet(data);
    }

    public int length() {
        return bytes.length * 8;
    }

    public boolean get(int index) {
        // Index 9 reads bit 1 of the second-to-last byte. An index at or past length() throws.
        return (bytes[bytes.length - 1 - index / 8] & (1 << (index % 8))) != 0;
    }
}
