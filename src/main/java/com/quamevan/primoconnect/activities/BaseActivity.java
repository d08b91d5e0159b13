/*
 * Common base for the app's screens that ties each activity into foreground tracking, the event
 * bus and Bluetooth broadcasts, and fixes the transition animations for starting and finishing. On
 * create it registers itself as PrimoApp's current activity and builds a non-cancelable progress
 * dialog. On resume it reports to PrimoApp, registers with AppBus and two receivers, and may call
 * finishDueToBackground when PrimoManager reports the device disconnected. On pause it reverses
 * those registrations. Bond changes drive PrimoManager, and adapter on/off changes are re-posted
 * as OnDiscoveryStateChangeBusEvent.
 */
package com.quamevan.primoconnect.activities;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.appsee.Appsee;
import com.rigado.rigablue.RigLog;
import com.quamevan.primoconnect.PrimoApp;
import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.contracts.MainContract;
import com.quamevan.primoconnect.dialogs.PrimoErrorDialog;
import com.quamevan.primoconnect.enums.BTState;
import com.quamevan.primoconnect.enums.DeviceState;
import com.quamevan.primoconnect.interfaces.IToolbarOnItemClickListener;
import com.quamevan.primoconnect.logic.communication.enums.BTStatus;
import com.quamevan.primoconnect.logic.otto.AppBus;
import com.quamevan.primoconnect.logic.otto.events.OnDiscoveryStateChangeBusEvent;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.managers.PrimoManager;
import com.quamevan.primoconnect.presenters.DiscoveryPresenter;
import com.quamevan.primoconnect.views.CustomToolbar;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity implements IToolbarOnItemClickListener, MainContract.View {

    protected BluetoothAdapter mBluetoothAdapter;
    protected boolean mBluetoothEnabled;
    protected boolean noDestroyed = false;
    /**
     * Created in onCreate; dismissDiscoveryDialog closes it only when it is showing.
     */
    protected ProgressDialog mDiscoveryDialog;
    /**
     * When true, onResume skips the background finish check for screens other than discovery.
     */
    protected boolean isCurrentTabWebHelp;

	public boolean isCurrentTabWebHelp() {
		return isCurrentTabWebHelp;
	}

	public void setCurrentTabWebHelp(boolean currentTabWebHelp) {
		isCurrentTabWebHelp = currentTabWebHelp;
	}

	/*** check when bluetooth turned off in discovery screen*/
    protected boolean isReturnFromBluetoothPermissionCheck;
    /**
     * Defaults to true, so onDestroy disconnects a connected device unless this is set to false.
     */
    protected boolean IS_APP_DESTROYED = true;

    protected PrimoErrorDialog mPrimoErrorDialog;

    protected DiscoveryPresenter discoveryPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LogIt keeps this activity as its context, and each newly created activity overwrites it.
        LogIt.mContext = this;
        Appsee.start(getString(R.string.com_appsee_apikey));
        PrimoApp.getSharedInstance().setActivity(this);

        mDiscoveryDialog = new ProgressDialog(this);
        mDiscoveryDialog.setIndeterminate(true);
        mDiscoveryDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.progressbar));
        // Not cancelable, so the back key does not close it; it stays until dismissDiscoveryDialog
        // is called.
        mDiscoveryDialog.setCancelable(false);
    }

    public void initToolbar(CustomToolbar toolbar) {
        toolbar.setTitle("");
        toolbar.setOnItemClickListener(this);
        toolbar.setCenterView(R.drawable.primo_logo);
        toolbar.setRightIcon(R.drawable.settings_icon);
        toolbar.setLeftIcon(R.drawable.strauss_logo);
        // Hands the configured toolbar to the action bar; its item clicks reach this activity
        // through IToolbarOnItemClickListener.
        setSupportActionBar(toolbar);
    }

    protected void showToast(int msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String msg, int duration){
        Toast.makeText(this, msg, duration).show();
    }

    protected void showSnackbar(View container, String msg) {
        Snackbar.make(container, msg, Snackbar.LENGTH_SHORT).show();
    }

    protected void showSnackbar(View container, int msgRes) {
        Snackbar.make(container, msgRes, Snackbar.LENGTH_SHORT).show();
    }

    protected void hideKeyboard(View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard using the view's window token; a null view does nothing.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    protected void showKeyboard(View v) {
        if (v != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus comes first because showSoftInput acts on the focused view.
            v.requestFocus();
            inputMethodManager.showSoftInput(v, 0);
        }
    }


    /**
     * Calls the framework startActivity directly, skipping the slide animation added by the
     * override below.
     */
    protected void startActivityNoAnimation(Intent intent){
        super.startActivity(intent);
    }

    protected void startActivityRTL(Intent intent) {
        // Hebrew can report either "he" or "iw" as its language code, so both are checked; these
        // right-to-left locales get the left slide.
        if (Locale.getDefault().getLanguage().equals("he") || Locale.getDefault().getLanguage().equals("iw"))
            startActivitySlideLeft(intent);
        else
            startActivity(intent);
    }

    protected void startActivityBottomTop(Intent intent){
        super.startActivity(intent);
        // overridePendingTransition applies to the transition just requested, so it must follow
        // the start or finish call.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay_position);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    public void startActivitySlideLeft(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Uses the left-slide animation, the same as finish and startActivitySlideLeft, not the
     * right-slide of startActivity.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }


    protected void finishRTL() {
        // In right-to-left locales the screen leaves with the right slide instead of finish's left
        // slide.
        if (Locale.getDefault().getLanguage().equals("he") || Locale.getDefault().getLanguage().equals("iw"))
            finishSlideRight();
        else
            finish();
    }


    public void finishTopBottom(){
        // Uses super.finish to avoid the left-slide animation that the finish override adds.
        super.finish();
        overridePendingTransition(R.anim.stay_position, R.anim.slide_out_top);
    }

    /**
     * Every plain finish uses the left-slide animation. finishRTL picks finishSlideRight to get the
     * opposite direction.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    public void finishAffinity() {
        super.finishAffinity();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void finishSlideRight() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * method to request focus and display keyboard
     *
     * @param view edittext we will request focus
     */
    protected void requestFocus(View view) {
        // If view has been obtained focus
        if (view.requestFocus()) {
            // Asks for the keyboard only when the view actually took focus.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogIt.writeToLog("Who Am I: (onStart) >>> " + getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogIt.writeToLog("Who Am I: (onStop) >>> " + getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts this resume toward PrimoApp's foreground state. That decision runs 500 ms later,
        // so isInForeground below still reflects the state from before this resume.
        PrimoApp.getSharedInstance().onActivityResumed(this);
        LogIt.writeToLog("Who Am I: (onResume) >>> " + getClass().getSimpleName());
        // Paired with the unregister calls in onPause, so bus events and broadcasts reach this
        // activity only while it is resumed.
        AppBus.getBus().register(this);
        registerReceiver(mBondStateReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        registerReceiver(mBluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        // Cases: in the background, a screen that is not discovery and not on the web help tab
        // calls finishDueToBackground if the device is disconnected. The discovery screen does the
        // same, while a web help screen is left alone. In the foreground, only the discovery
        // screen makes this check.
        if(!PrimoApp.getSharedInstance().isInForeground()){
            if (!isCurrentTabWebHelp() && !(this instanceof PrimoDiscoveryActivity)) {
                if (PrimoManager.getInstance().isDeviceDisconnected())
                    finishDueToBackground();

            } else if (this instanceof PrimoDiscoveryActivity) {
                if (PrimoManager.getInstance().isDeviceDisconnected()) {
                    finishDueToBackground();
                }
            }
        }else{
            if (this instanceof PrimoDiscoveryActivity) {
                if (PrimoManager.getInstance().isDeviceDisconnected()) {
                    finishDueToBackground();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reported before unregistering; PrimoApp decides on background 500 ms later.
        PrimoApp.getSharedInstance().onActivityPaused(this);
        LogIt.writeToLog("Who Am I: (onPause) >>> " + getClass().getSimpleName());
        AppBus.getBus().unregister(this);

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and that exception is swallowed here.
        try {
            unregisterReceiver(mBondStateReceiver);
            unregisterReceiver(mBluetoothStateReceiver);
        }catch (Exception ignored){}

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!PrimoApp.getSharedInstance().isInForeground()) {
                    if (!PrimoManager.getInstance().isDeviceDisconnected() && !isCurrentTabWebHelp()) {
                    }
                }
            }
        }, 600);


    }

    /**
     * Here it only writes a marker to the log; being protected, it can be overridden.
     */
    protected void finishDueToBackground() {
        LogIt.writeToLog("\n\n>>>>> **** finishDueToBackground **** <<<<<\n\n");
    }


    private final BroadcastReceiver mBondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                // BluetoothDevice.ERROR is the default, so an intent without the extra matches no
                // case.
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                switch (state) {
                    case BluetoothDevice.BOND_BONDING:
                        LogIt.writeToLog(">>>> BOND_BONDING <<<<");
                        break;

                    case BluetoothDevice.BOND_BONDED:
                        LogIt.writeToLog(">>>> BOND_BONDED <<<<");

                        // After bonding the progress shows CONNECTING. Then PrimoManager takes an
                        // initial error sample 1.5 s later on this thread's Looper.
                        updateProgress(BTState.CONNECTING);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PrimoManager.getInstance().initialErrorSample();
                            }
                        }, 1500);

                        break;

                    case BluetoothDevice.BOND_NONE:
                        LogIt.writeToLog(">>>> BOND_NONE <<<<");
                        // Losing the bond disconnects through PrimoManager.
                        PrimoManager.getInstance().disconnect();
                        break;
                }
            }
        }
    };

    private final BroadcastReceiver mBluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Only the final OFF and ON states are posted to the bus; the transitional states
                // are only logged.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        RigLog.w("Turning Bluetooth off...");
                        break;

                    case BluetoothAdapter.STATE_OFF:
                        RigLog.w("Bluetooth off");
                        AppBus.getBus().post(new OnDiscoveryStateChangeBusEvent(BTStatus.STATE_OFF));
                        break;

                    case BluetoothAdapter.STATE_TURNING_ON:
                        RigLog.w("Turning Bluetooth on...");
                        break;

                    case BluetoothAdapter.STATE_ON:
                        RigLog.w("Bluetooth on");
                        AppBus.getBus().post(new OnDiscoveryStateChangeBusEvent(BTStatus.ENABLED));
                        break;
                }
            }
        }
    };

    protected void dismissDiscoveryDialog() {
        if (mDiscoveryDialog != null && mDiscoveryDialog.isShowing()) {
            mDiscoveryDialog.dismiss();
        }
    }

    /**
     * press again to exit
     */
    private boolean keyPressedAgain;
    @Override
    public void onBackPressed() {
        // The first back press only shows a toast and sets the flag; any later press runs the
        // default back handling.
        if (!keyPressedAgain) {
            showToast(R.string.msg_press_again_to_exit);
            keyPressedAgain = true;
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With the flag at its default of true, destroying any screen sends DISCONNECT while the
        // device is still connected.
        if (IS_APP_DESTROYED) {
            LogIt.writeToLog(">>>>> ***** ON DESTROY ***** <<<<<<");
            if (!PrimoManager.getInstance().isDeviceDisconnected()) {
                PrimoManager.getInstance().disconnectEvent(DeviceState.DISCONNECT);
            }
        }
    }
}
