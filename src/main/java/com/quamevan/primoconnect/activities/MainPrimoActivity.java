/*
 * Runs the screen shown while a Primo is connected. It builds a four-page ViewPager that opens on
 * the dashboard, hands the resume and pause lifecycle to a MainPresenter, and reacts to Otto bus
 * events. A menu selection switches page and asks PrimoManager to load beverage settings or
 * alarms, or to resume or pause dashboard tasks. The boil-on-wake popup is blocked while alarms
 * load or an alarm is being set, and is unblocked when the alarms or the model update arrives.
 * Bluetooth turning off, a disconnected link, or finishing in the background all go through
 * returnToDiscovery.
 */
package com.quamevan.primoconnect.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.rigado.rigablue.RigLeConnectionManager;
import com.squareup.otto.Subscribe;
import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.adapters.MainViewPagerAdapter;
import com.quamevan.primoconnect.dialogs.PrimoErrorDialog;
import com.quamevan.primoconnect.dialogs.PrimoTimerPickerDialog;
import com.quamevan.primoconnect.enums.BTState;
import com.quamevan.primoconnect.enums.DeviceState;
import com.quamevan.primoconnect.enums.DialogType;
import com.quamevan.primoconnect.enums.MenuItem;
import com.quamevan.primoconnect.logic.communication.enums.BTStatus;
import com.quamevan.primoconnect.logic.communication.enums.CommunicationState;
import com.quamevan.primoconnect.logic.otto.events.OnCommunicationStateChangedBusEvent;
import com.quamevan.primoconnect.logic.otto.events.OnDiscoveryStateChangeBusEvent;
import com.quamevan.primoconnect.managers.PrimoManager;
import com.quamevan.primoconnect.otto.events.OnDialogRequestedBusEvent;
import com.quamevan.primoconnect.otto.events.OnHeatOnWakeChangeBusEvent;
import com.quamevan.primoconnect.otto.events.OnMenuItemSelectedBusEvent;
import com.quamevan.primoconnect.otto.events.OnOperationProgressUpdateBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnAlarmClocksUpdatedBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnErrorUpdatedBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnPrimoModelUpdatedBusEvent;
import com.quamevan.primoconnect.presenters.MainPresenter;
import com.quamevan.primoconnect.views.CustomToolbar;
import com.quamevan.primoconnect.views.controls.BottomNavMenuControl;
import com.quamevan.primoconnect.views.dialogs.PrimoAddDrinkDialog;

import java.util.Locale;

/**
 * The main screen once a Primo is connected: the four pages (my drinks, drinks configuration,
 * dashboard, web help), the bottom navigation with its boil-on-wake panel, and the add-drink
 * overlay.
 */
public class MainPrimoActivity extends BaseActivity {

    /**
     * Index of the dashboard page; the other pages are picked by the literal indexes 0, 1 and 3 in
     * onMenuItemSelected.
     */
    private static final int PAGE_DASHBOARD = 2;

    private CustomToolbar toolbar;
    private ViewPager viewPager;
    private BottomNavMenuControl bottomNav;
    private PrimoAddDrinkDialog addDrinkDialog;
    private MainPresenter mainPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_primo);
        toolbar = (CustomToolbar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.vp_main_pages);
        bottomNav = (BottomNavMenuControl) findViewById(R.id.v_bottom_nav_menu);
        addDrinkDialog = (PrimoAddDrinkDialog) findViewById(R.id.v_add_drink_dialog);
        initToolbar(toolbar);

        viewPager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager()));
        // Every page is kept, so a page is never asked to show before its view exists.
        viewPager.setOffscreenPageLimit(3);
        // Passing false skips the scroll animation, so the screen opens straight on the dashboard.
        viewPager.setCurrentItem(PAGE_DASHBOARD, false);
        // Created after the views are bound, and driven only through onResume and onPause below.
        mainPresenter = new MainPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter is paused first, so the observer set on the next line is the one left in
        // place.
        mainPresenter.onPause();
        // The presenter gave up the link's connection events: the data manager hears them again.
        RigLeConnectionManager.getInstance().setObserver(PrimoManager.getInstance().getConnectionObserver());
    }

    @Subscribe
    public void onMenuItemSelected(OnMenuItemSelectedBusEvent event) {
        // Each page item maps to a fixed pager index. BOIL_WAKE changes no page; it only opens the
        // alarm panel.
        switch (event.getItemSelected()) {
            case MY_DRINKS:
                viewPager.setCurrentItem(0);
                break;
            case DRINKS_CONFIG:
                viewPager.setCurrentItem(1);
                // Opening the configuration page also starts a load of the beverage settings from
                // the device.
                PrimoManager.getInstance().loadBeverageSettings();
                break;
            case DASHBOARD:
                viewPager.setCurrentItem(PAGE_DASHBOARD);
                PrimoManager.getInstance().resumeDashboardTasks();
                break;
            case PRIMO_WEB:
                viewPager.setCurrentItem(3);
                break;
            case BOIL_WAKE:
                // The panel stays blocked until the alarms arrive.
                bottomNav.setPopupViewState(false);
                PrimoManager.getInstance().loadAlarmsClock();
                break;
        }
        // True only when PRIMO_WEB was chosen; every other item, BOIL_WAKE included, passes false.
        setCurrentTabWebHelp(event.getItemSelected() == MenuItem.PRIMO_WEB);
        // Dashboard tasks run only while the dashboard is showing. For example, BOIL_WAKE picked
        // on the dashboard leaves the current item at 2, so the tasks keep running.
        if (viewPager.getCurrentItem() != PAGE_DASHBOARD) {
            PrimoManager.getInstance().pauseDashboardTasks();
        }
    }

    @Subscribe
    public void onDialogRequested(OnDialogRequestedBusEvent event) {
        if (event.getDialogType() == DialogType.ADD_DRINK) {
            addDrinkDialog.show();
        } else if (event.getDialogType() == DialogType.HEAT_ON_WAKE) {
            // The event's payload becomes the alarm index, and the picker posts the chosen time
            // back as OnHeatOnWakeChangeBusEvent.
            PrimoTimerPickerDialog.newInstance(event.getPayload()).show(getSupportFragmentManager(), "PrimoTimerPickerDialog");
        }
    }

    @Subscribe
    public void onAlarmClocksUpdated(OnAlarmClocksUpdatedBusEvent event) {
        // The alarm panel is refreshed from the loaded alarms before it is unblocked, so it never
        // shows stale times.
        bottomNav.updateAlarmsScreen();
        bottomNav.setPopupViewState(true);
    }

    @Subscribe
    public void onHeatOnWakeTimeChange(OnHeatOnWakeChangeBusEvent event) {
        // Pads both fields to two digits: hour 7 and minute 5 give "07:05".
        String time = String.format(Locale.getDefault(), "%02d:%02d", event.getHour(), event.getMinutes());
        // Only index 0 and index 1 have a label. Any other index updates no text, but is still
        // sent to the device below.
        if (event.getIndex() == 0) {
            bottomNav.setHeatOnWakeFirstText(time);
        } else if (event.getIndex() == 1) {
            bottomNav.setHeatOnWakeSecondText(time);
        }
        // Blocked until the reply arrives as OnPrimoModelUpdatedBusEvent.
        bottomNav.setPopupViewState(false);
        PrimoManager.getInstance().setAlarmClock(event.getIndex(), event.getDate());
    }

    /**
     * A reply to a set request lifts the panel's overlay; on failure the panel shows the model
     * again.
     */
    @Subscribe
    public void onPrimoModelUpdated(OnPrimoModelUpdatedBusEvent event) {
        if (!event.isSuccess()) {
            bottomNav.updateAlarmsScreen();
        }
        bottomNav.setPopupViewState(true);
    }

    @Subscribe
    public void onOperationProgressUpdate(OnOperationProgressUpdateBusEvent event) {
        // The toolbar spinner shows while an operation runs and hides when the event reports its
        // end.
        toolbar.setLeftProgressEnabled(event.isStart());
    }

    @Subscribe
    public void OnErrorOccurred(OnErrorUpdatedBusEvent event) {
        // An errorIndex of -1 or less means no error. The null check keeps a second dialog from
        // opening while one is up, and the field is cleared only when the user taps the button.
        if (PrimoManager.getInstance().getPrimoModel().errorIndex > -1 && mPrimoErrorDialog == null) {
            mPrimoErrorDialog = PrimoErrorDialog.newInstance(PrimoManager.getInstance().getPrimoModel().errorIndex, new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    showToast("Disconnect from Primo device");
                    // Tapping the dialog's only button shows a toast, disconnects with
                    // DeviceState.CONNECT, and lets a later error open a new dialog.
                    PrimoManager.getInstance().disconnectEvent(DeviceState.CONNECT);
                    mPrimoErrorDialog = null;
                }
            });
            mPrimoErrorDialog.show(getSupportFragmentManager(), "PrimoErrorDialog");
        }
    }

    @Subscribe
    public void onBtStatusChanged(OnDiscoveryStateChangeBusEvent event) {
        // Only STATE_OFF acts. The device state goes back to CONNECT before leaving the screen.
        if (event.getBtStatus().equals(BTStatus.STATE_OFF)) {
            PrimoManager.getInstance().setDeviceState(DeviceState.CONNECT);
            returnToDiscovery();
        }
    }

    @Subscribe
    public void onCommunicationStateChanged(OnCommunicationStateChangedBusEvent event) {
        // Every other communication state is ignored here.
        if (CommunicationState.disconnected.equals(event.getCommunicationState())) {
            returnToDiscovery();
        }
    }

    /**
     * Clears PrimoManager's running tasks, opens the discovery screen, and finishAffinity closes
     * this activity and those under it in the task, so Back cannot return to a screen with no
     * device.
     */
    private void returnToDiscovery() {
        PrimoManager.getInstance().clearAllRunningTasks();
        startActivity(new Intent(this, PrimoDiscoveryActivity.class));
        finishAffinity();
    }

    @Override
    protected void finishDueToBackground() {
        super.finishDueToBackground();
        // Reset after the base class runs, and before going back to discovery.
        IS_APP_DESTROYED = false;
        returnToDiscovery();
    }

    @Override
    public void onBackPressed() {
        // Back closes the add-drink overlay first; only when it is hidden does the activity handle
        // Back.
        if (addDrinkDialog.isShown()) {
            addDrinkDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onTBarLeftItemClick() {
    }

    @Override
    public void onTBarRightItemClick() {
        // The right toolbar item opens the settings screen.
        startActivity(new Intent(this, PrimoSettingsActivity.class));
    }

    @Override
    public void onTBarCenterItemClick() {
    }

    @Override
    public void updateProgress(String data) {
    }

    @Override
    public void updateProgress(BTState state) {
    }

    @Override
    public void dismissProgress() {
    }

    /** The presenter saw the link drop: the data manager hears it too, and reports disconnected. */
    @Override
    public void deviceDisconnected(String data) {
        PrimoManager.getInstance().getConnectionObserver().didDisconnectDevice(null);
    }

    @Override
    public void setBluetoothState(boolean state) {
    }
}
