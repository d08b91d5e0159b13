// Stand-in for the Rigablue BLE library, which no registry here serves: connects to a device in
// range of the simulated radio, and reports a link that drops.
package com.rigado.rigablue;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import simradio.Radio;
import simradio.SimulatedPrimo;

public class RigLeConnectionManager implements Radio.LinkObserver {

    // How long a connection to a device in range takes.
    private static final int CONNECTION_TIME = 200;

    private static RigLeConnectionManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<RigLeBaseDevice> connected = new ArrayList<>();
    private IRigLeConnectionManagerObserver observer;

    public static synchronized RigLeConnectionManager getInstance() {
        if (instance == null) {
            instance = new RigLeConnectionManager();
            Radio.setLinkObserver(instance);
        }
        return instance;
    }

    public void setObserver(IRigLeConnectionManagerObserver observer) {
        this.observer = observer;
    }

    public void connectDevice(final RigAvailableDeviceData data, final int timeout) {
        if (!RigCoreBluetooth.isEnabled()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (observer != null) {
                        observer.deviceConnectionDidFail(data);
                    }
                }
            });
            return;
        }
        final boolean inTime = CONNECTION_TIME < timeout;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inTime && Radio.isInRange(data.device) && RigCoreBluetooth.isEnabled()) {
                    RigLeBaseDevice device = new RigLeBaseDevice(data);
                    connected.add(device);
                    if (observer != null) {
                        observer.didConnectDevice(device);
                    }
                } else if (observer != null) {
                    observer.deviceConnectionDidTimeout(data);
                }
            }
        }, inTime ? CONNECTION_TIME : timeout);
    }

    public void disconnectDevice(final RigLeBaseDevice device) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                drop(device);
            }
        });
    }

    @Override
    public void outOfRange(final SimulatedPrimo device) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RigLeBaseDevice baseDevice : new ArrayList<>(connected)) {
                    if (baseDevice.data.device == device) {
                        drop(baseDevice);
                    }
                }
            }
        });
    }

    private void drop(RigLeBaseDevice device) {
        if (connected.remove(device)) {
            device.connected = false;
            if (observer != null) {
                observer.didDisconnectDevice(device.getBluetoothDevice());
            }
        }
    }
}
