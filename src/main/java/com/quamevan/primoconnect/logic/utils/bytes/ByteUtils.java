package com.quamevan.primoconnect.logic.utils.bytes;

/**
 * Integer/byte conversions of the device protocol. Values are written least significant byte
 * first; the device answers a stored value with its bytes reversed, so values read back are
 * decoded most significant byte first.
 */
public class ByteUtils {

    /**
     * Keeps only the low 8 bits, so 300 becomes 44.
     */
    public static byte IntTo1Byte(int value) {
        return (byte) (value & 0xFF);
    }

    public static byte[] IntTo2Bytes(int value) {
        // Least significant byte first: 0x1234 gives {0x34, 0x12}. Bits above the 16th are
        // dropped.
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static byte[] IntTo4Bytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * Reads up to the first 4 bytes, most significant first.
     */
    public static int byteArrayToInt(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < bytes.length && i < 4; i++) {
            // {0x01, 0x02} gives 0x0102 = 258. An empty array gives 0, and bytes past the fourth
            // are ignored.
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    public static int twoBytesToInteger(byte[] bytes) {
        // Needs at least two bytes and reads only the first two: {0x01, 0x02} gives 258.
        return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
    }
}
