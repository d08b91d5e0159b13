// Stand-in for the Rigablue BLE library, which no registry here serves: scans the simulated radio
// for devices that advertise the requested services, each reported once per scan, until the
// request's timeout ends the scan.
package com.rigado.rigablue;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import simradio.Radio;
import simradio.SimulatedPrimo;

public class RigLeDiscoveryManager {

    // How long a device in range takes to show up in a scan.
    private static final int ADVERTISING_INTERVAL = 100;

    private static RigLeDiscoveryManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> reported = new ArrayList<>();
    private IRigLeDiscoveryManagerObserver observer;
    private RigDeviceRequest request;

    public static synchronized RigLeDiscoveryManager getInstance() {
        if (instance == null) {
            instance = new RigLeDiscoveryManager();
        }
        return instance;
    }

    public void setObserver(IRigLeDiscoveryManagerObserver observer) {
        this.observer = observer;
    }

    private IRigLeDiscoveryManagerObserver observer() {
        return observer != null ? observer : request != null ? request.observer : null;
    }

    public void startDiscoverDevices(RigDeviceRequest deviceRequest) {
        stopDiscoveringDevices();
        if (RigCoreBluetooth.adapter() == null) {
            if (observer() != null) {
                observer().bluetoothDoesNotSupported();
            }
            return;
        }
        request = deviceRequest;
        handler.postDelayed(scan, ADVERTISING_INTERVAL);
        handler.postDelayed(timeout, deviceRequest.timeout);
    }

    public void stopDiscoveringDevices() {
        handler.removeCallbacks(scan);
        handler.removeCallbacks(timeout);
        request = null;
    }

    public void clearAvailableDevices() {
        reported.clear();
    }

    public boolean isDiscoveryRunning() {
        return request != null;
    }

    void powerStateChanged(boolean enabled) {
        if (observer() != null) {
            observer().bluetoothPowerStateChanged(enabled);
        }
    }

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (RigCoreBluetooth.isEnabled()) {
                for (SimulatedPrimo device : Radio.inRange()) {
                    if (request == null) {
                        return;
                    }
                    if (!reported.contains(device.address) && matches(device)) {
                        reported.add(device.address);
                        IRigLeDiscoveryManagerObserver o = observer();
                        if (o != null) {
                            o.didDiscoverDevice(new RigAvailableDeviceData(device));
                        }
                    }
                }
            }
            if (request != null) {
                handler.postDelayed(this, ADVERTISING_INTERVAL);
            }
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            IRigLeDiscoveryManagerObserver o = observer();
            stopDiscoveringDevices();
            if (o != null) {
                o.discoveryDidTimeout();
            }
        }
    };

    private boolean matches(SimulatedPrimo device) {
        String[] uuids = request.uuids;
        return uuids == null || uuids.length == 0 || Arrays.asList(uuids).contains(SimulatedPrimo.SERVICE);
    }
}
