// Stand-in for the Rigablue BLE library, which no registry here serves: a connected device, whose
// GATT operations go to the simulated device one after another and are each answered through
// the observer.
package com.rigado.rigablue;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import simradio.SimulatedPrimo;

public class RigLeBaseDevice {

    // How long one GATT operation takes.
    private static final int OPERATION_TIME = 5;

    final RigAvailableDeviceData data;
    boolean connected = true;
    private final List<BluetoothGattService> services = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IRigLeBaseDeviceObserver observer;
    private IRigLeDescriptorObserver descriptorObserver;

    RigLeBaseDevice(RigAvailableDeviceData data) {
        this.data = data;
        discoverServices();
    }

    private void discoverServices() {
        services.clear();
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(SimulatedPrimo.SERVICE),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (Map.Entry<UUID, Integer> c : data.device.characteristics().entrySet()) {
            service.addCharacteristic(new BluetoothGattCharacteristic(c.getKey(), c.getValue(),
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE));
        }
        services.add(service);
    }

    public List<BluetoothGattService> getServiceList() {
        return services;
    }

    public BluetoothDevice getBluetoothDevice() {
        return data.getBluetoothDevice();
    }

    public void setObserver(IRigLeBaseDeviceObserver observer) {
        this.observer = observer;
    }

    public void setDescriptorObserver(IRigLeDescriptorObserver observer) {
        this.descriptorObserver = observer;
    }

    /**
     * The app's word that its own setup of the device is done; no operation waits on it.
     */
    public void setDiscoveryComplete() {
    }

    public void runDiscovery() {
        queue(new Runnable() {
            @Override
            public void run() {
                discoverServices();
                if (observer != null) {
                    observer.discoveryDidComplete(RigLeBaseDevice.this);
                }
            }
        });
    }

    /**
     * Answered by didUpdateValue with the device's bytes; a characteristic that can't be read is
     * answered with no bytes. Without a link nothing is read and it returns false.
     */
    public boolean readCharacteristic(final BluetoothGattCharacteristic characteristic) {
        if (!connected) {
            return false;
        }
        queue(new Runnable() {
            @Override
            public void run() {
                byte[] value = data.device.read(characteristic.getUuid());
                characteristic.setValue(value == null ? new byte[0] : value);
                if (observer != null) {
                    observer.didUpdateValue(RigLeBaseDevice.this, characteristic);
                }
            }
        });
        return true;
    }

    /**
     * Answered by didWriteValue, also when the device refuses the write.
     */
    public void writeCharacteristic(final BluetoothGattCharacteristic characteristic, final byte[] value) {
        queue(new Runnable() {
            @Override
            public void run() {
                characteristic.setValue(value);
                if (connected) {
                    data.device.write(characteristic.getUuid(), value);
                }
                if (observer != null) {
                    observer.didWriteValue(RigLeBaseDevice.this, characteristic);
                }
            }
        });
    }

    public void setCharacteristicNotification(final BluetoothGattCharacteristic characteristic, boolean enable) {
        queue(new Runnable() {
            @Override
            public void run() {
                if (observer != null) {
                    observer.didUpdateNotifyState(RigLeBaseDevice.this, characteristic);
                }
            }
        });
    }

    // Operations run one after another, in the order they were asked for.
    private void queue(Runnable operation) {
        handler.postDelayed(operation, OPERATION_TIME);
    }
}
