/*
 * Wraps a Rigablue base device as a Primo unit and reacts to its callbacks through two observers
 * registered in the constructor. initServices must run after the base device has its service list,
 * because it fills in the control service and temperature characteristic that the commands,
 * notifications and firmware update rely on. A configuration change takes two writes:
 * setTargetConfiguration stores the value and writes the target's ordinal to the configuration
 * characteristic, and when didWriteValue reports that write, the stored value goes to the value
 * characteristic. Read, write and notify requests are synchronized and are dropped with a warning
 * when DeviceRepository reports no connection. When discovery completes, the device enables
 * notifications or reports the interrogation result, then saves itself in DeviceRepository.
 */
package com.quamevan.primoconnect.repositories.primodevice;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.rigado.rigablue.IRigLeBaseDeviceObserver;
import com.rigado.rigablue.IRigLeDescriptorObserver;
import com.rigado.rigablue.RigFirmwareUpdateManager;
import com.rigado.rigablue.RigLeBaseDevice;
import com.quamevan.primoconnect.interfaces.IDeviceData;
import com.quamevan.primoconnect.interfaces.IDiscoveryListener;
import com.quamevan.primoconnect.logic.protocol.enums.ConfigValue;
import com.quamevan.primoconnect.logic.utils.bytes.ByteUtils;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.repositories.datasource.DeviceRepository;

import java.io.InputStream;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class ConnectedDevice implements IPrimoDeviceActions, IPrimoDeviceCommands {
    /**
     * Each comparison below parses these strings with UUID.fromString, so the constants must stay
     * valid UUID text or the callbacks throw IllegalArgumentException.
     */
    public static final String PRIMO_CONTROL_SERVICE_UUID = "10aa0001-0000-00b0-0040-5104000000f0";
    public static final String PRIMO_CONTROL_UUID_FW_VER_CHAR = "10aa0002-0000-00b0-0040-5104000000f0";
    public static final String PRIMO_CONTROL_UUID_CONF_FW_VER_CHAR = "10aa0003-0000-00b0-0040-5104000000f0";
    public static final String PRIMO_CONTROL_UUID_CONF_CHAR = "10aa0004-0000-00b0-0040-5104000000f0";
    public static final String PRIMO_CONTROL_UUID_VALUE_CHAR = "10aa0005-0000-00b0-0040-5104000000f0";
    public static final String PRIMO_CONTROL_UUID_TEMP_CHAR = "10aa0006-0000-00b0-0040-5104000000f0";
    public static final String PRIMO_CONTROL_UUID_WATER_CONSUMED_CHAR = "10aa0007-0000-00b0-0040-5104000000f0";
    public static final String PRIMO_CONTROL_UUID_EXTRA_HOT_CHAR = "10aa0008-0000-00b0-0040-5104000000f0";
    public static final String PRIMO_CONTROL_UUID_MIX_STATUS_CHAR = "10aa0009-0000-00b0-0040-5104000000f0";
    public static final String PRIMO_CONTROL_UUID_ERROR_CHAR = "10aa000a-0000-00b0-0040-5104000000f0";
    public static final String PRIMO_CONTROL_UUID_MIX_HEATING_CHAR = "10aa000b-0000-00b0-0040-5104000000f0";

    private static final String TAG = ConnectedDevice.class.getSimpleName();

    /**
     * Assigned only when the constructor receives a non-null device; initServices checks for null
     * before using it.
     */
    private RigLeBaseDevice baseDevice;
    /**
     * Set by initServices to the matching control service; characteristics for reads and writes
     * are looked up here on each call, so it must be set before configuration or temperature
     * commands have any effect.
     */
    private BluetoothGattService gattService;
    /**
     * Used as the notification control point and handed to the firmware update manager, not only
     * for temperature reads.
     */
    private BluetoothGattCharacteristic mTemperatureCharacteristic;
    private IDiscoveryListener discoveryListener;
    private IDeviceData deviceListener;
    /**
     * Chooses which branch discoveryDidComplete takes; getFirmwareType returns it unchanged.
     */
    private FirmwareType firmwareType;
    /**
     * Registered on the base device in the constructor, so each GATT callback for that device
     * lands in this instance's state.
     */
    private IRigLeBaseDeviceObserver baseDeviceObserver = new IRigLeBaseDeviceObserver() {
        @Override
        public void didUpdateValue(RigLeBaseDevice device, BluetoothGattCharacteristic characteristic) {

            if (deviceListener == null) {
                Log.w(TAG, "deviceListener was null!");
            }

            // Log the temperature characteristic value
            if (characteristic.getUuid().equals(UUID.fromString(ConnectedDevice.PRIMO_CONTROL_UUID_TEMP_CHAR))) {
                if (deviceListener != null) {

                    LogIt.writeToLog(TAG + " >> value: " + Arrays.toString(characteristic.getValue()));


                }
            }
        }

        @Override
        public void didUpdateNotifyState(RigLeBaseDevice device, BluetoothGattCharacteristic characteristic) {
            Log.i(TAG, "didUpdateNotifyState");

            // Notify-state changes on either the configuration or the temperature characteristic
            // lead to the same maybeStartDemo call; other characteristics are ignored.
            if (characteristic.getUuid().equals(UUID.fromString(ConnectedDevice.PRIMO_CONTROL_UUID_CONF_CHAR))) {
                maybeStartDemo();

            } else if (characteristic.getUuid().equals(UUID.fromString(ConnectedDevice.PRIMO_CONTROL_UUID_TEMP_CHAR))) {
                maybeStartDemo();
            }
        }

        @Override
        public void didWriteValue(RigLeBaseDevice device, BluetoothGattCharacteristic characteristic) {
            // After the configuration target is written, write the pending value
            if (characteristic.getUuid().equals(UUID.fromString(ConnectedDevice.PRIMO_CONTROL_UUID_CONF_CHAR))) {
                // Looked up on every callback rather than cached, so it reflects whatever
                // initServices last stored in gattService.
                BluetoothGattCharacteristic valueCharacteristic = gattService.getCharacteristic(UUID.fromString(PRIMO_CONTROL_UUID_VALUE_CHAR));
                if (valueCharacteristic != null) {
                    // currentValue is null until setTargetConfiguration has run. It is not cleared
                    // after use, so a later configuration write resends the last stored value.
                    if (currentValue != null) {
                        writeCharacteristic(valueCharacteristic, currentValue);
                    }
                }
            } else if (characteristic.getUuid().equals(UUID.fromString(ConnectedDevice.PRIMO_CONTROL_UUID_VALUE_CHAR))) {
                LogIt.writeToLog(TAG + " >> value: " + Arrays.toString(characteristic.getValue()));
            }
        }

        @Override
        public void discoveryDidComplete(RigLeBaseDevice device) {
            Log.i(TAG, "discoveryDidComplete");

            // Logs every discovered service and characteristic before deciding how to proceed,
            // which helps when the control service is not found.
            List<BluetoothGattService> serviceList = device.getServiceList();
            for (BluetoothGattService service : serviceList) {
                Log.i(TAG, "Found Service : " + service.getUuid().toString());
                for (BluetoothGattCharacteristic value : service.getCharacteristics()) {
                    Log.i(TAG, "Found Characteristic : " + value.getUuid().toString());
                }
            }

            // Bmdware and EvalDemo always enable notifications. Blinky enables them only when the
            // temperature characteristic has the notify property, and otherwise reports a
            // successful interrogation. Any other type, including Disconnected or an unset value,
            // reports failure.
            if ((getFirmwareType() == FirmwareType.Bmdware) || (getFirmwareType() == FirmwareType.EvalDemo)) {
                setControlPointNotificationsEnabled(true);
            } else if (getFirmwareType() == FirmwareType.Blinky) {
                if (hasNotifyProperty()) {
                    // Enable notifications
                    setControlPointNotificationsEnabled(true);
                } else {
                    Log.i(TAG, "Found Blinky 200!");
                    if (discoveryListener != null) {
                        discoveryListener.onInterrogationCompleted(ConnectedDevice.this, true);
                    }
                }
            } else {
                Log.w(TAG, "Failed to find hardware version");
                if (discoveryListener != null) {
                    discoveryListener.onInterrogationCompleted(ConnectedDevice.this, false);
                }
            }

            // Notify the framework that discovery is complete
            baseDevice.setDiscoveryComplete();

            // Stores this instance as the repository's connected device once discovery has been
            // handled.
            DeviceRepository.getInstance().saveConnectedDevice(ConnectedDevice.this);
        }

    };
    /**
     * Registered alongside the base observer. It only logs descriptor reads and keeps no state.
     */
    private IRigLeDescriptorObserver descriptorObserver = new IRigLeDescriptorObserver() {
        @Override
        public void didReadDescriptor(RigLeBaseDevice device, BluetoothGattDescriptor descriptor) {
            Log.i(TAG, "didReadDescriptor");
        }
    };
    /**
     * Plain flags that are only stored and returned by their accessors; nothing in this class
     * changes them on its own after the constructor.
     */
    private boolean isLocked;
    private boolean isConnected;
    private boolean isUpdating;
    private int numberOfEnabledNotifs;
    /**
     * Holds the four-byte encoding of the pending configuration value between the configuration
     * write and its completion callback.
     */
    private byte[] currentValue;

    /**
     * With a null device nothing is assigned and no observers are registered, so no callbacks ever
     * reach the new instance.
     */
    public ConnectedDevice(RigLeBaseDevice device) {
        if (device != null) {
            isLocked = false;
            isConnected = false;
            isUpdating = false;
            this.baseDevice = device;
            baseDevice.setDescriptorObserver(descriptorObserver);
            baseDevice.setObserver(baseDeviceObserver);
        }


    }

    private void maybeStartDemo() {
        Log.i(TAG, "maybeStartDemo");

    }

    public boolean isDeviceLocked() {
        return isLocked;
    }

    public void setDeviceLocked(boolean locked) {
        isLocked = locked;
    }

    @Override
    public void initServices() {
        // Find the Primo control service and its temperature characteristic
        if (baseDevice != null) {
            List<BluetoothGattService> gattServices = baseDevice.getServiceList();
            for (BluetoothGattService service : gattServices) {

                if (service.getUuid().equals(UUID.fromString(PRIMO_CONTROL_SERVICE_UUID))) {
                    Log.i(TAG, "Found type Primo Device");
                    gattService = service;
                    mTemperatureCharacteristic = service.getCharacteristic(UUID.fromString(PRIMO_CONTROL_UUID_TEMP_CHAR));
                }
            }
        }
    }

    @Override
    public void runDiscovery() {
        baseDevice.runDiscovery();
    }

    @Override
    public boolean hasNotifyProperty() {
        if (mTemperatureCharacteristic != null) {
            int mask = mTemperatureCharacteristic.getProperties();
            return ((mask & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0);
        }

        return false;
    }

    @Override
    public void setControlPointNotificationsEnabled(boolean enable) {
        if (mTemperatureCharacteristic == null) {
            Log.e(TAG, "controlPointCharacteristic was null!");
        } else {
            setCharacteristicNotification(mTemperatureCharacteristic, enable);
        }
    }

    @Override
    public FirmwareType getFirmwareType() {
        return this.firmwareType;
    }

    @Override
    public void setDeviceDataListener(IDeviceData deviceDataListener) {
        this.deviceListener = deviceDataListener;
    }

    @Override
    public void setDiscoveryListener(IDiscoveryListener discoveryListener) {
        this.discoveryListener = discoveryListener;
    }

    //  IPrimoDeviceActions : Read, Write, Notify Commands for BaseDevice

    @Override
    public synchronized void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (!DeviceRepository.getInstance().isDeviceConnected()) {
            Log.w(TAG, "Device is disconnected! Aborting read request for " + characteristic.getUuid());
            return;
        }

        baseDevice.readCharacteristic(characteristic);
    }

    @Override
    public synchronized void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        // check for disconnection
        if (!DeviceRepository.getInstance().isDeviceConnected()) {
            Log.w(TAG, "Device is disconnected! Aborting write request for " + characteristic.getUuid().toString() + " " + Arrays.toString(data));
            return;
        }

        baseDevice.writeCharacteristic(characteristic, data);
    }

    @Override
    public synchronized void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        // check for disconnection
        if (!DeviceRepository.getInstance().isDeviceConnected()) {
            Log.w(TAG, "Device is disconnected! Aborting notification request for " + characteristic.getUuid().toString() + " " + enabled);
            return;
        }

        baseDevice.setCharacteristicNotification(characteristic, enabled);
    }

    @Override
    public RigLeBaseDevice getBaseDevice() {
        return baseDevice;
    }

    @Override
    public boolean isConnected() {
        return isConnected;
    }

    @Override
    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    @Override
    public void startFirmwareUpdate(RigFirmwareUpdateManager manager, InputStream inputStream) {
        manager.updateFirmware(baseDevice, inputStream, mTemperatureCharacteristic, new byte[0]);
    }

    @Override
    public boolean isUpdating() {
        return isUpdating;
    }

    @Override
    public void setUpdatingStatus(boolean state) {
        isUpdating = state;
    }

    /**
     * Looks the characteristic up from gattService on each call. Nothing is returned; the read
     * only starts here, and the request is dropped while disconnected.
     */
    public void getColdAndHotTemperature() {
        if (null != this.gattService) {
            BluetoothGattCharacteristic bluetoothGattCharacteristic = this.gattService.getCharacteristic(UUID.fromString(PRIMO_CONTROL_UUID_TEMP_CHAR));
            if (null != bluetoothGattCharacteristic) {
                LogIt.writeToLog(">>> readCharacteristic: Temp: " + bluetoothGattCharacteristic.getUuid());
                readCharacteristic(bluetoothGattCharacteristic);
            }
        }
    }

    /**
     * The target goes out as the ordinal's minimal two's-complement bytes: ordinal 3 gives {0x03},
     * and ordinal 200 gives {0x00, 0xC8} because a sign byte is added. currentValue is stored
     * before the write is started, so the completion callback already finds it.
     */
    public void setTargetConfiguration(ConfigValue configTarget, int value) {
        if (null != this.gattService) {
            BluetoothGattCharacteristic bluetoothGattCharacteristic = this.gattService.getCharacteristic(UUID.fromString(PRIMO_CONTROL_UUID_CONF_CHAR));
            if (null != bluetoothGattCharacteristic) {
                // The value is written once the configuration target write completes
                currentValue = ByteUtils.IntTo4Bytes(value);

                writeCharacteristic(bluetoothGattCharacteristic, BigInteger.valueOf(configTarget.ordinal()).toByteArray());
            }
        }
    }

    /**
     * Exposes the same completion signal that discoveryDidComplete sends, for callers that drive
     * discovery themselves.
     */
    public void setDiscoveryComplete() {
        baseDevice.setDiscoveryComplete();
    }

    /**
     * Firmware variants that select the post-discovery behaviour, each with a display label
     * returned by getDescription.
     */
    public enum FirmwareType {
        EvalDemo("BMD Eval Demo"),
        Blinky("Blinky Demo"),
        Bmdware("BMDware"),
        Disconnected("Disconnected");

        String description;

        FirmwareType(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }
}
