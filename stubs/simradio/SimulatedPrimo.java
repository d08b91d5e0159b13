// Stand-in for the Primo water dispenser, which is a device and is not rebuilt here: it advertises
// the Primo GATT service and keeps the state that its characteristics read and write.
// Numbers are answered most significant byte first; a stored config value, written least
// significant byte first, is answered with its bytes reversed.
package simradio;

import android.bluetooth.BluetoothGattCharacteristic;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class SimulatedPrimo {

    public static final String SERVICE = "f1420001-cc9c-9cac-e040-f27d574111bb";

    // Characteristic numbers (the first group of the UUID is f14200 followed by these).
    static final int FW = 0x02, CON_FW = 0x03, CONFIG = 0x04, CONFIG_VALUE = 0x05, TEMP = 0x06,
            WATER = 0x07, EXTRA_HOT = 0x08, MIX_STATUS = 0x09, ERROR = 0x0a, MIX_HEATING = 0x0b;

    // Config ids, as the device numbers its settings.
    public static final int COLD_TEMP = 1, HOT_TEMP = 2, MIX_TEMP = 3, COLD_CUP = 4, HOT_CUP = 5, MIX_CUP = 6,
            CHILD_LOCK = 7, ENERGY_SAVING = 8, FIRST_ALARM = 9, SECOND_ALARM = 10, UV_TIME = 11,
            FILTER_TIME = 12, WATER_USAGE = 13, CLOCK_DEFINITION = 14, MACHINE_TIME = 15, BOILING = 16,
            DAILY_TARGET = 17, INCLUDE_HOT = 18, DISCONNECT_EVENT = 19;

    // Mix status codes.
    public static final int MIX_NONE = 0, MIX_IN_PROGRESS = 1, MIX_READY = 2;

    public final String name;
    public final String address;
    public final int rssi;

    public int hotTemperature = 95;
    public int coldTemperature = 8;
    public boolean extraHot;
    public int waterConsumed = 1250;
    /** Bit i set means error i+1. */
    public int errorBits;
    public String fwVersion = "1.0.0";
    public byte[] conFwVersion = {1, 0, 0, 0};

    /** The last mix-heating order: quantity in mL and temperature in degrees. */
    public int mixQuantity;
    public int mixTemperature;
    private int mixReads = -1;

    private final Map<Integer, byte[]> config = new HashMap<>();
    private int selected;

    public SimulatedPrimo(String name, String address, int rssi) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        store(COLD_TEMP, 6);
        store(HOT_TEMP, 95);
        store(MIX_TEMP, 40);
        store(COLD_CUP, 150);
        store(HOT_CUP, 150);
        store(MIX_CUP, 150);
        store(BOILING, 98);
        store(DAILY_TARGET, 20);
        store(CLOCK_DEFINITION, 1);
        // Alarms: minute, hour, on flag, padding; 07:00, off.
        config.put(FIRST_ALARM, new byte[]{0, 7, 0, 0});
        config.put(SECOND_ALARM, new byte[]{0, 7, 0, 0});
    }

    public static UUID uuid(int characteristic) {
        return UUID.fromString(String.format("f14200%02x", characteristic) + SERVICE.substring(8));
    }

    /** The Primo service's characteristics and their properties, in UUID order. */
    public Map<UUID, Integer> characteristics() {
        int read = BluetoothGattCharacteristic.PROPERTY_READ;
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE;
        Map<UUID, Integer> table = new LinkedHashMap<>();
        table.put(uuid(FW), read);
        table.put(uuid(CON_FW), read);
        table.put(uuid(CONFIG), write);
        table.put(uuid(CONFIG_VALUE), read | write);
        table.put(uuid(TEMP), read | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        table.put(uuid(WATER), read);
        table.put(uuid(EXTRA_HOT), read | write);
        table.put(uuid(MIX_STATUS), read);
        table.put(uuid(ERROR), read);
        table.put(uuid(MIX_HEATING), write);
        return table;
    }

    /** The value of a config setting, as stored. */
    public synchronized int config(int id) {
        byte[] v = config.get(id);
        return v == null ? 0 : (v[0] & 0xFF) | (v[1] & 0xFF) << 8 | (v[2] & 0xFF) << 16 | (v[3] & 0xFF) << 24;
    }

    /** The stored bytes of a config setting, as the app wrote them. */
    public synchronized byte[] configBytes(int id) {
        byte[] v = config.get(id);
        return v == null ? new byte[4] : v.clone();
    }

    public synchronized void store(int id, int value) {
        config.put(id, new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)});
    }

    public synchronized int mixStatus() {
        if (mixReads < 0) {
            return MIX_NONE;
        }
        return mixReads < 2 ? MIX_IN_PROGRESS : mixReads < 4 ? MIX_READY : MIX_NONE;
    }

    /** Answers a read, or returns null when the characteristic can't be read. */
    public synchronized byte[] read(UUID uuid) {
        switch (number(uuid)) {
            case FW:
                return reversed(fwVersion.getBytes(StandardCharsets.UTF_8));
            case CON_FW:
                return conFwVersion.clone();
            case CONFIG_VALUE:
                return reversed(configBytes(selected));
            case TEMP:
                return new byte[]{(byte) hotTemperature, (byte) coldTemperature};
            case WATER:
                return new byte[]{(byte) (waterConsumed >> 8), (byte) waterConsumed};
            case EXTRA_HOT:
                return new byte[]{(byte) (extraHot ? 1 : 0)};
            case MIX_STATUS: {
                int status = mixStatus();
                if (mixReads >= 0) {
                    mixReads = status == MIX_NONE ? -1 : mixReads + 1;
                }
                return new byte[]{(byte) status};
            }
            case ERROR:
                return new byte[]{(byte) (errorBits >> 24), (byte) (errorBits >> 16), (byte) (errorBits >> 8), (byte) errorBits};
            default:
                return null;
        }
    }

    /** Takes a write; returns false when the characteristic can't be written. */
    public synchronized boolean write(UUID uuid, byte[] data) {
        switch (number(uuid)) {
            case CONFIG:
                selected = data[0];
                return true;
            case CONFIG_VALUE:
                config.put(selected, java.util.Arrays.copyOf(data, 4));
                return true;
            case EXTRA_HOT:
                extraHot = data[0] == 1;
                return true;
            case MIX_HEATING:
                mixQuantity = (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
                mixTemperature = (data[2] & 0xFF) | (data[3] & 0xFF) << 8;
                mixReads = 0;
                return true;
            default:
                return false;
        }
    }

    private static int number(UUID uuid) {
        String s = uuid.toString();
        return s.startsWith("f14200") && s.endsWith(SERVICE.substring(8)) ? Integer.parseInt(s.substring(6, 8), 16) : -1;
    }

    private static byte[] reversed(byte[] bytes) {
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = bytes[bytes.length - 1 - i];
        }
        return out;
    }
}
