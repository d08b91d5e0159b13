/*
 * Runs Bluetooth discovery and connection directly through the Rigablue discovery and connection
 * managers and reports each step to the view as a progress state. When a device is reported,
 * discovery is stopped, the device data is saved in DeviceRepository and a connection is started
 * with a 20-second timeout. On connect, the device is wrapped, set up, saved and asked to bond if
 * it has no bond. Disconnects, failures and timeouts all end in cleanUp, which swaps in a
 * DisconnectedDevice unless the held device reports that it is updating.
 */
package com.quamevan.primoconnect.presenters;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.rigado.rigablue.IRigLeConnectionManagerObserver;
import com.rigado.rigablue.IRigLeDiscoveryManagerObserver;
import com.rigado.rigablue.RigAvailableDeviceData;
import com.rigado.rigablue.RigDeviceRequest;
import com.rigado.rigablue.RigLeBaseDevice;
import com.rigado.rigablue.RigLeConnectionManager;
import com.rigado.rigablue.RigLeDiscoveryManager;
import com.quamevan.primoconnect.contracts.MainContract;
import com.quamevan.primoconnect.enums.BTState;
import com.quamevan.primoconnect.interfaces.IDeviceData;
import com.quamevan.primoconnect.interfaces.IDiscoveryListener;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.repositories.datasource.DeviceRepository;
import com.quamevan.primoconnect.repositories.primodevice.ConnectedDevice;
import com.quamevan.primoconnect.repositories.primodevice.DisconnectedDevice;

public class MainPresenter extends BasePresenter implements MainContract.UserActionsListener, IRigLeDiscoveryManagerObserver, IRigLeConnectionManagerObserver, IDiscoveryListener, IDeviceData {
    /**
     * Time in milliseconds passed to connectDevice; 20000 ms is 20 seconds.
     */
    private static final int CONNECTION_TIMEOUT = 20000;
    private static final int DISCOVERY_TIMEOUT = 20000;

    private static final String TAG = MainPresenter.class.getSimpleName();

    private RigLeDiscoveryManager discoveryManager = RigLeDiscoveryManager.getInstance();
    private RigLeConnectionManager connectionManager = RigLeConnectionManager.getInstance();

    private MainContract.View mainView;
    /**
     * Built lazily once by getDeviceRequest and reused for every later scan.
     */
    private RigDeviceRequest rigDeviceRequest;

    private Handler uiThreadHandler;

    /**
     * Starts as the repository's device and is replaced in didConnectDevice and cleanUp; its
     * isUpdating flag gates both scanning and cleanUp.
     */
    private ConnectedDevice connectedDevice;

    public MainPresenter(MainContract.View view) {
        mainView = view;
        this.connectedDevice = DeviceRepository.getInstance().getConnectedDevice();
        uiThreadHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onResume() {
        // Observes connection callbacks only while resumed; onPause clears this, and
        // didDiscoverDevice and requestReconnect set it again before connecting.
        connectionManager.setObserver(this);
    }

    @Override
    public void onPause() {
        connectionManager.setObserver(null);
        mainView.dismissProgress();
        if (discoveryManager.isDiscoveryRunning()) {
            stopScanning();
        }
    }

    @Override
    public void didDiscoverDevice(RigAvailableDeviceData device) {
        // Detaches from discovery and stops it as soon as a device is reported, then connects to
        // that device.
        discoveryManager.setObserver(null);
        discoveryManager.stopDiscoveringDevices();
        discoveryManager.clearAvailableDevices();
        // Saved so that requestReconnect can connect to this device again without a scan.
        DeviceRepository.getInstance().saveAvailableData(device);

        connectionManager.setObserver(this);
        connectionManager.connectDevice(device, CONNECTION_TIMEOUT);

        updateProgress(BTState.DISCOVERED);
    }

    @Override
    public void discoveryDidTimeout() {
        updateProgress(BTState.NO_RESULT);
    }

    @Override
    public void bluetoothPowerStateChanged(final boolean enabled) {
        // This runs on the calling thread, unlike the posted progress updates; power-off also
        // shows STATE_OFF, while power-on changes only the Bluetooth state.
        mainView.setBluetoothState(enabled);
        if (!enabled) {
            updateProgress(BTState.STATE_OFF);
        }
    }

    @Override
    public void bluetoothDoesNotSupported() {

    }

    @Override
    public void didConnectDevice(RigLeBaseDevice device) {
        Log.i(TAG, "didConnectDevice " + device.getBluetoothDevice().getAddress());
        updateProgress(BTState.CONNECTING);

        // A fresh wrapper replaces the held device: it is marked connected, its services are set
        // up and discovery is marked complete before it gets this presenter as data listener and
        // is saved.
        connectedDevice = new ConnectedDevice(device);
        connectedDevice.setConnected(true);
        connectedDevice.initServices();
        connectedDevice.setDiscoveryComplete();
        connectedDevice.setDeviceDataListener(this);
        DeviceRepository.getInstance().saveConnectedDevice(connectedDevice);

        // Only an unbonded device gets a bond request; createBond runs inside the log string, so
        // the logged bond state is read after the request, and removing this log line would also
        // remove the request.
        if (device.getBluetoothDevice().getBondState() == BluetoothDevice.BOND_NONE) {
            LogIt.writeToLog(">>> BOUNDED PROCESS RESULT: " + device.getBluetoothDevice().createBond() + " BOND STATE: "+ device.getBluetoothDevice().getBondState());
        }
    }

    @Override
    public void didDisconnectDevice(BluetoothDevice btDevice) {
        Log.i(TAG, "didDisconnectDevice");
        // Disconnect, connection failure and timeout share cleanUp and differ only in the reason
        // text passed to the view.
        cleanUp("Device Disconnected");
    }

    @Override
    public void deviceConnectionDidFail(RigAvailableDeviceData device) {
        Log.i(TAG, "deviceConnectionDidFail");
        cleanUp("Device Connection Failed");
    }

    @Override
    public void deviceConnectionDidTimeout(RigAvailableDeviceData device) {
        Log.i(TAG, "deviceConnectionDidTimeout");
        cleanUp("Device Connection Timeout");
    }

    @Override
    public void onInterrogationCompleted(ConnectedDevice demoDevice, boolean foundHwVersion) {
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void requestReconnect() {
        // The observer is re-attached because onPause may have cleared it; with saved data the
        // device is connected directly with the 20-second timeout, and otherwise a scan is
        // attempted.
        connectionManager.setObserver(this);
        RigAvailableDeviceData data = DeviceRepository.getInstance().getAvailableData();
        if (data == null) {
            maybeStartScanning();
        } else {
            connectionManager.connectDevice(data, CONNECTION_TIMEOUT);
            updateProgress("Attempting to reconnect to " + data.getUncachedName());
        }
    }

    private void cleanUp(final String reason) {
        // While the held device reports it is updating, the event is dropped: the device is kept
        // and the view is not told.
        if (!connectedDevice.isUpdating()) {
            uiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The swap happens inside the posted runnable, so until it runs
                    // connectedDevice still holds the old device.
                    connectedDevice = new DisconnectedDevice();
                    mainView.deviceDisconnected(reason);
                    updateProgress(BTState.DISCONNECTED);
                }
            });
        }
    }

    private RigDeviceRequest getDeviceRequest() {
        // Created once with the repository's scan UUID list and DISCOVERY_TIMEOUT, with this
        // presenter as the request's observer.
        if (rigDeviceRequest == null) {
            rigDeviceRequest = new RigDeviceRequest(DeviceRepository.getInstance().SCAN_UUID_LIST, DISCOVERY_TIMEOUT);
            rigDeviceRequest.setObserver(this);
        }
        return rigDeviceRequest;
    }

    public void maybeStartScanning() {
        // Does nothing, not even a progress update, when the repository reports a connected device
        // or the held device is updating.
        if (!DeviceRepository.getInstance().isDeviceConnected() && !connectedDevice.isUpdating()) {
            discoveryManager.setObserver(this);
            discoveryManager.startDiscoverDevices(getDeviceRequest());
            updateProgress(BTState.DISCOVERING);
        }
    }

    public void stopScanning() {
        // This is the same teardown as in didDiscoverDevice: the observer is cleared first, then
        // discovery is stopped and the found devices are cleared.
        discoveryManager.setObserver(null);
        discoveryManager.stopDiscoveringDevices();
        discoveryManager.clearAvailableDevices();
    }

    private void updateProgress(final String title) {
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                mainView.updateProgress(title);
            }
        });
    }

    private void updateProgress(final BTState state) {
        // Both overloads post to the main looper, so the view is touched only on the UI thread.
        this.uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                mainView.updateProgress(state);
            }
        });
    }
}
