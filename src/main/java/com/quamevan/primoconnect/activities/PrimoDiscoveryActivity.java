/*
 * Drives the device discovery screen: it checks Bluetooth, permissions and location before asking
 * DiscoveryPresenter to scan, and shows scan and connect progress on PrimoMainControl and a status
 * text. The presenter reports states through updateProgress. DISCOVERED and CONNECTING there arm a
 * 30-second connection timeout that reports a CONNECT disconnect to PrimoManager unless a reset,
 * error or dashboard event cancels it first. Otto subscriptions react to errors with an error
 * dialog or a dashboard load, and to a finished dashboard by opening MainPrimoActivity after one
 * second and finishing. A fresh-start flag, cleared three seconds after resume, suppresses the
 * DISCONNECTED and background resets during that window.
 */
package com.quamevan.primoconnect.activities;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rigado.rigablue.RigCoreBluetooth;
import com.squareup.otto.Subscribe;
import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.contracts.DiscoveryContract;
import com.quamevan.primoconnect.dialogs.PrimoErrorDialog;
import com.quamevan.primoconnect.enums.BTState;
import com.quamevan.primoconnect.enums.DeviceState;
import com.quamevan.primoconnect.logic.communication.enums.BTStatus;
import com.quamevan.primoconnect.logic.otto.events.OnDiscoveryStateChangeBusEvent;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.managers.PrimoManager;
import com.quamevan.primoconnect.otto.events.OnPrimoMainControlStateBusEvent;
import com.quamevan.primoconnect.otto.events.OnPrimoMainControlWaveProgressBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnDashboardUpdatedBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnErrorUpdatedBusEvent;
import com.quamevan.primoconnect.presenters.DiscoveryPresenter;
import com.quamevan.primoconnect.repositories.datasource.DeviceRepository;
import com.quamevan.primoconnect.tasks.ScreenTimeoutTask;
import com.quamevan.primoconnect.utilities.HelperUtils;
import com.quamevan.primoconnect.views.CustomToolbar;
import com.quamevan.primoconnect.views.TypeFaceTextView;
import com.quamevan.primoconnect.views.controls.PrimoMainControl;

public class PrimoDiscoveryActivity extends PermissionActivity implements DiscoveryContract.View {
    @BindView(R.id.v_primo_main_control)
    PrimoMainControl vPrimoMainControl;
    @BindView(R.id.tv_control_status)
    TypeFaceTextView tvControlStatus;
    @BindView(R.id.tv_video_guide_link)
    TypeFaceTextView tvVideoGuideLink;

    /**
     * Set by cancelConnectionTimeoutTimer and cleared each time a timeout is armed; the runnable
     * checks it, so a timeout that runs after cancellation does nothing.
     */
    private boolean mConnectionTimeoutCanceled;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread, and removing callbacks from
     * this handler is how it is canceled.
     */
    private Handler mConnectionHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted 30 s after DISCOVERED or CONNECTING; it only acts if not canceled since and the
     * activity isn't finishing.
     */
    Runnable CONNECTION_TIMEOUT_RUNNABLE = new Runnable() {
        @Override
        public void run() {
            if (!mConnectionTimeoutCanceled && !isFinishing()) {
                LogIt.writeToLog(">>>>> ***** CONNECTION_TIMEOUT_RUNNABLE ***** <<<<<<");
                PrimoManager.getInstance().disconnectEvent(DeviceState.CONNECT);
            }
        }
    };

    @SuppressWarnings("UnusedDeclaration")
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;


    /**
     * Starts true and is only ever set false, by the delayed post in onResume; while true, a
     * DISCONNECTED update and finishDueToBackground leave the control untouched.
     */
    private boolean mAppIsFreshStartState = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks up the fields' views in
        // it; every view use below depends on that binding.
        setContentView(R.layout.activity_primo_discovery);
        ButterKnife.bind(this);
        LogIt.writeToLog("Who Am I: (OnCreate) >>> " + this.getClass().getSimpleName());

        initToolbar(toolbar);
        // Clears the shared PrimoManager model before this screen starts any discovery.
        PrimoManager.getInstance().clearModel();

        tvVideoGuideLink.setText(HelperUtils.fromHtml(getString(R.string.PrimoDiscovery_video_guide_link)));
        tvVideoGuideLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.company.example/video-guide"));
                startActivity(browserIntent);
            }
        });

        // The presenter is created before the listeners and the delayed scan that call it.
        discoveryPresenter = new DiscoveryPresenter(this);
        mBluetoothEnabled = true;

        // A tap repeats every check; if one fails, only the status text it set changes and no
        // progress starts.
        vPrimoMainControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBluetoothAndPermissionState()) {
                    discoveryPresenter.maybeStartScanning();
                    vPrimoMainControl.startProgress();
                }
            }
        });

        // When Bluetooth is off, this check itself launches the enable request, and scanning then
        // waits for onActivityResult with code 102.
        if (checkBluetoothAndPermissionState()) {
            // Start scanning after a short delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    discoveryPresenter.maybeStartScanning();
                    vPrimoMainControl.startProgress();
                }
            }, 1000L);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        discoveryPresenter.onResume();

        // Each resume posts another three-second clear; nothing cancels it, so once the first one
        // runs the flag stays false for the life of the activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAppIsFreshStartState = false;
            }
        }, 3000L);
    }


    @Override
    protected void onPause() {
        super.onPause();

        discoveryPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A connection timeout still pending would hold this screen for up to 30 s.
        mConnectionHandler.removeCallbacks(CONNECTION_TIMEOUT_RUNNABLE);
    }


    /**
     * Checks that device Bluetooth state is ON, permissions are granted and location is enabled.
     *
     * @return true if all checks pass, false otherwise.
     */
    private boolean checkBluetoothAndPermissionState() {
        // Checks run in order Bluetooth, permissions, location, and the first failure sets the
        // status text and stops. For example, Bluetooth on, permissions granted and location off
        // gives LOCATION_OFF and false. Only the Bluetooth branch also opens the system enable
        // dialog, whose answer arrives in onActivityResult under code 102.
        boolean result = false;
        // A null adapter takes the same branch as a disabled one.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            if (checkForPermissions()) {
                if (checkLocationStatus()) {
                    result = true;
                } else {
                    tvControlStatus.setText(BTState.LOCATION_OFF.getValue());
                }
            } else {
                tvControlStatus.setText(BTState.PERMISSION_OFF.getValue());
            }
        } else {
            tvControlStatus.setText(BTState.STATE_OFF.getValue());
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 102);
        }

        return result;
    }

    @SuppressWarnings("UnusedReturnValue")
    private boolean checkStorageDebugPermissionState() {
        boolean result = false;

        if (checkForStoragePermissions()) {
            result = true;
        }

        return result;
    }

    /**
     * This method should be used to handle response to the intent used to prompt user to turn Bluetooth on.
     * @param requestCode integer request code originally supplied to startActivityForResult(),
     *                  allowing you to identify who this result came from.
     * @param resultCode  integer result code returned by the child activity
     *                  through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *               (various data can be attached to Intent "extras").
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 102, the Bluetooth-enable prompt launched by
        // checkBluetoothAndPermissionState, is handled; other codes fall through.
        switch (requestCode) {
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    // The adapter is rechecked even on RESULT_OK, and RigCoreBluetooth is
                    // initialized before scanning can start. Unlike
                    // checkBluetoothAndPermissionState, a failed permission check here sets no
                    // status text.
                    if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                        RigCoreBluetooth.initialize(getApplicationContext());
                        if (checkForPermissions()) {
                            if (checkLocationStatus()) {
                                discoveryPresenter.maybeStartScanning();
                                vPrimoMainControl.startProgress();
                            } else {
                                tvControlStatus.setText(BTState.LOCATION_OFF.getValue());
                            }
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Result codes other than OK and CANCELED leave the status text unchanged.
                    tvControlStatus.setText(BTState.STATE_OFF.getValue());
                }
                break;
        }
    }

    /**
     * Shows the video guide link if it is not already visible.
     */
    private void showHelpGuideVideoLink() {
        // isShown also reflects ancestors' visibility, so VISIBLE may be set again on a view
        // already marked VISIBLE.
        if (!tvVideoGuideLink.isShown()) {
            tvVideoGuideLink.setVisibility(View
                    .VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 14 reruns the full check chain and scans one second later. Code 15 looks only at
        // the first grant result.
        switch (requestCode) {
            case 14: {
                if (checkBluetoothAndPermissionState()) {
                    // Start scanning after a short delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            discoveryPresenter.maybeStartScanning();
                            vPrimoMainControl.startProgress();
                        }
                    }, 1000L);
                }
            }
            break;

            case 15: {
                // An empty result array, which Android delivers when the request is interrupted,
                // counts as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (checkLocationStatus()) {
                        discoveryPresenter.maybeStartScanning();
                        vPrimoMainControl.startProgress();
                    } else {
                        tvControlStatus.setText(BTState.LOCATION_OFF.getValue());
                    }
                } else {
                    // The rationale dialog is shown at most once: the first denial with rationale
                    // raises numberOfPermissionRequests from 0 to 1 and shows it. Later denials
                    // only set PERMISSION_OFF, which both branches do.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        if (numberOfPermissionRequests < 1) {
                            numberOfPermissionRequests++;
                            alertUserPermissionRequestRationale();
                        }
                        tvControlStatus.setText(BTState.PERMISSION_OFF.getValue());
                    } else {
                        tvControlStatus.setText(BTState.PERMISSION_OFF.getValue());
                    }
                }

            }
            break;
        }
    }

    @Override
    public void onTBarLeftItemClick() {
        //TODO: Not Used Here.
    }

    @Override
    public void onTBarRightItemClick() {
        //TODO: Not Used Here.
    }

    @Override
    public void onTBarCenterItemClick() {
        //TODO: Not Used Here.
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    public void onBtStatusChanged(OnDiscoveryStateChangeBusEvent event) {
        // Any status except STATE_OFF resets the control; STATE_OFF leaves it as it is.
        if (!event.getBtStatus().equals(BTStatus.STATE_OFF)) {
            vPrimoMainControl.reset();
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    public void OnErrorOccurred(OnErrorUpdatedBusEvent event) {
        // Skipped while finishing, so no dialog is attached to a closing activity.
        if (isFinishing()) {
            return;
        }

        // An errorIndex above -1 cancels the connection timeout and shows the error dialog, whose
        // button disconnects; otherwise the dashboard is loaded.
        if (PrimoManager.getInstance().getPrimoModel().errorIndex > -1) {
            cancelConnectionTimeoutTimer();

            PrimoErrorDialog.newInstance(PrimoManager.getInstance().getPrimoModel().errorIndex,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showToast("Disconnect from Primo device");
                            PrimoManager.getInstance().disconnectEvent(DeviceState.DISCONNECT);
                        }
                    }).show(getSupportFragmentManager(), "PrimoErrorDialog");

        } else {
            PrimoManager.getInstance().loadDashboard();
        }
    }

    @Override
    public void setBluetoothState(boolean state) {
        LogIt.writeToLog(">>>>> Bluetooth State >>> " + state);
    }

    @Override
    public void updateProgress(final String message) {
        LogIt.writeToLog("updateDialog");
        // runOnUiThread lets the presenter call from any thread; on the UI thread it runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvControlStatus.setText(message);
            }
        });
    }

    @Override
    public void updateProgress(final BTState state) {
        LogIt.writeToLog("updateDialog state >> " + state);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The guide link is hidden for every state; NO_RESULT and DISCONNECTED show it
                // again through resetConnectionAttempt.
                tvVideoGuideLink.setVisibility(View.GONE);

                switch (state) {
                    case DISCOVERING:
                        vPrimoMainControl.setControlUiState(0);
                        ScreenTimeoutTask.getInstance().startTimer();
                        break;
                    case DISCOVERED:
                    case CONNECTING:
                        // The flag is cleared before arming, so a cancellation made during an
                        // earlier attempt doesn't block this timeout.
                        mConnectionTimeoutCanceled = false;
                        mConnectionHandler.postDelayed(CONNECTION_TIMEOUT_RUNNABLE, 30000L);

                        vPrimoMainControl.setControlUiState(1);
                        break;
                    case NO_RESULT:
                        resetConnectionAttempt();
                        break;
                    case DISCONNECTED:
                        LogIt.writeToLog(">>> event.getPrevCommunicationState(): "
                                + PrimoManager.getInstance().getPreviousState(), Log.INFO);

                        LogIt.writeToLog(">>> event.getCommunicationState(): "
                                + PrimoManager.getInstance().getCurrentState(), Log.INFO);

                        // Inside the fresh-start window this returns from the runnable, which
                        // skips both the reset and the status text update below.
                        if (mAppIsFreshStartState) {
                            return;
                        }
                        resetConnectionAttempt();
                        break;
                }
                // The state's value is used as a format string with the model name; String.format
                // ignores the extra argument when the value has no placeholder.
                tvControlStatus.setText(String.format(state.getValue(), PrimoManager.getInstance()
                        .getPrimoModel().name));
            }
        });
    }

    /**
     * This method should be called whenever we need to reset the connection attempts.
     * {@link #CONNECTION_TIMEOUT_RUNNABLE} is canceled and Progress wave is reset.
     */
    private void resetConnectionAttempt() {
        // Cancels both timers before touching the control, so no pending timeout can act after the
        // control is reset to UI state 2.
        PrimoManager.getInstance().cancelDisconnectTimer();
        cancelConnectionTimeoutTimer();
        vPrimoMainControl.reset();
        vPrimoMainControl.setControlUiState(2);
        showHelpGuideVideoLink();
    }

    private void cancelConnectionTimeoutTimer(){
        mConnectionTimeoutCanceled = true;
        // removeCallbacksAndMessages(null) clears everything queued on this handler, including the
        // timeout; the flag set above also makes the runnable a no-op if it still runs.
        mConnectionHandler.removeCallbacksAndMessages(null);
        mConnectionHandler.removeCallbacks(CONNECTION_TIMEOUT_RUNNABLE);
    }

    @Override
    public void deviceDisconnected(String reason) {
        // Offer to reconnect only if the activity is alive and the device is no longer connected.
        if (!isDestroyed() && !DeviceRepository.getInstance().isDeviceConnected()) {
            // Reconnect asks the presenter to reconnect; Cancel has it resume scanning instead.
            new AlertDialog.Builder(this, R.style.CustomDialogTheme)
                    .setTitle("Device Disconnected")
                    .setMessage("Try Reconnecting?")
                    .setPositiveButton("Reconnect", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            discoveryPresenter.requestReconnect();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            discoveryPresenter.maybeStartScanning();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void dismissProgress() {
        dismissDiscoveryDialog();
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    public void onDashboardUpdated(OnDashboardUpdatedBusEvent event) {
        LogIt.writeToLog(">>>> onInterrogationCompleted >>> " + PrimoManager.getInstance().getPrimoModel().name);

        // Cancels the timeout before the one-second navigation delay so it can't report a
        // disconnect while the next screen opens.
        IS_APP_DESTROYED = false;
        cancelConnectionTimeoutTimer();
        vPrimoMainControl.tearDownProgress();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(PrimoDiscoveryActivity.this, MainPrimoActivity.class));
                // Finishing removes this screen from the back stack once MainPrimoActivity has
                // been started.
                finish();
            }
        }, 1000L);
    }

    /**
     * Cancels pending connection timers and, once past the initial start window,
     * resets the control to the no-result state.
     */
    @Override
    protected void finishDueToBackground() {
        // Timers are canceled even inside the fresh-start window; only the control reset and
        // NO_RESULT text depend on the flag.
        super.finishDueToBackground();
        PrimoManager.getInstance().cancelDisconnectTimer();
        cancelConnectionTimeoutTimer();
        if (!mAppIsFreshStartState) {
            vPrimoMainControl.reset();
            tvControlStatus.setText(BTState.NO_RESULT.getValue());
            vPrimoMainControl.setControlUiState(2);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    public void onPrimoMainControlState(final OnPrimoMainControlStateBusEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The event's enabled value is applied on the UI thread, whatever thread posted
                // it.
                vPrimoMainControl.setControlIndicatorClickEnabled(event.isEnabled());
            }
        });
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    public void onPrimoMainControlProgressUpdate(final OnPrimoMainControlWaveProgressBusEvent event) {
        // Progress events are dropped once the activity is finishing, before any UI work is
        // queued.
        if (isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vPrimoMainControl.setProgressWaveViewProgress(event.getProgress());
            }
        });
    }

}
