/*
 * Drives the discovery screen by forwarding scan requests to PrimoManager and turning
 * communication-state events from the app bus into progress states on the view. It receives events
 * only between onResume, which registers it on AppBus, and onPause, which stops PrimoManager and
 * unregisters it. Every view update goes through a main-looper Handler, so calls from any thread
 * reach the view on the UI thread.
 */
package com.quamevan.primoconnect.presenters;

import android.os.Handler;
import android.os.Looper;

import com.rigado.rigablue.RigAvailableDeviceData;
import com.rigado.rigablue.RigLeBaseDevice;
import com.squareup.otto.Subscribe;
import com.quamevan.primoconnect.contracts.DiscoveryContract;
import com.quamevan.primoconnect.contracts.MainContract;
import com.quamevan.primoconnect.enums.BTState;
import com.quamevan.primoconnect.interfaces.IDiscoveryListener;
import com.quamevan.primoconnect.logic.otto.AppBus;
import com.quamevan.primoconnect.logic.otto.events.OnCommunicationStateChangedBusEvent;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.managers.PrimoManager;
import com.quamevan.primoconnect.repositories.datasource.DeviceRepository;
import com.quamevan.primoconnect.repositories.primodevice.ConnectedDevice;

public class DiscoveryPresenter extends BasePresenter implements MainContract.UserActionsListener, IDiscoveryListener {
    private static final String TAG = DiscoveryPresenter.class.getSimpleName();

    private DiscoveryContract.View mainView;

    /**
     * Bound to the main looper; both updateProgress overloads and the delayed error sample post
     * through it.
     */
    private Handler uiThreadHandler;

    //region Lifecycle
    public DiscoveryPresenter(DiscoveryContract.View view) {
        mainView = view;
        uiThreadHandler = new Handler(Looper.getMainLooper());
    }
    //endregion

    @Override
    public void onResume() {
        // The @Subscribe method onCommunicationStateChanged receives events only after this
        // registration.
        AppBus.getBus().register(this);
    }

    @Override
    public void onPause() {
        // The progress UI is dismissed and PrimoManager stopped before unregistering; onPause
        // needs an earlier onResume, because Otto rejects unregistering an object that was never
        // registered.
        mainView.dismissProgress();
        PrimoManager.getInstance().stop();
        AppBus.getBus().unregister(this);
    }

    public void maybeStartScanning() {
        PrimoManager.getInstance().scan();
        updateProgress(BTState.DISCOVERING);
    }

    @Override
    public void onServicesDiscovered(RigLeBaseDevice device) {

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
        // With no saved device data a fresh scan starts; otherwise only a message naming the saved
        // device is shown, and no connect call is made here.
        RigAvailableDeviceData data = DeviceRepository.getInstance().getAvailableData();
        if (data == null) {
            maybeStartScanning();
        } else {
            updateProgress("Attempting to reconnect to " + data.getUncachedName());
        }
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
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                mainView.updateProgress(state);
            }
        });
    }

    @Subscribe
    public void onCommunicationStateChanged(OnCommunicationStateChangedBusEvent event) {
        // A null state is skipped, since switching on a null enum would throw a
        // NullPointerException.
        if (event.getCommunicationState() != null) {
            switch (event.getCommunicationState()) {
                case connected:
                    LogIt.writeToLog("didConnectDevice");
                    updateProgress(BTState.CONNECTING);
                    // The paired flag is read when the connected event arrives; if it is set,
                    // initialErrorSample runs 1500 ms later on the main looper, and otherwise
                    // nothing follows CONNECTING here.
                    if (PrimoManager.getInstance().getPrimoModel().deviceInfo.paired) {
                        //Paired, continue to initial error sample
                        uiThreadHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PrimoManager.getInstance().initialErrorSample();
                            }
                        }, 1500);
                    }
                    break;
                // The unknown, connectionFailed and timeout states all map to NO_RESULT; only
                // disconnected gets its own state.
                case unknown:
                    updateProgress(BTState.NO_RESULT);
                    break;
                case connectionFailed:
                    updateProgress(BTState.NO_RESULT);
                    break;
                case disconnected:
                    updateProgress(BTState.DISCONNECTED);
                    break;
                case timeout:
                    updateProgress(BTState.NO_RESULT);
                    break;
                default:
                    break;
            }
        }
    }
}
