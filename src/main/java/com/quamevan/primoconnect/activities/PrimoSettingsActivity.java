/*
 * Shows and edits the connected device's settings: energy saving with its value, child lock, two
 * wake timers, the device name, and the firmware and app versions. onResume asks PrimoManager for
 * settings and firmware versions unless the device is disconnected; answers arrive as Otto bus
 * events whose @Subscribe handlers copy the PrimoModel into the views through setUiData. A user
 * change on a switch or the number picker builds one request, shows the vDisableView overlay and
 * hands the request to PrimoManager.setParameters; onPrimoModelUpdated hides the overlay and, on
 * failure, reloads the views from the model. Listeners are detached around every setUiData call so
 * programmatic updates are not sent back as requests. A disconnect, Bluetooth turning off or a
 * background finish clears running tasks and restarts at PrimoDiscoveryActivity with
 * finishAffinity.
 */
package com.quamevan.primoconnect.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.otto.Subscribe;
import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.SPAppSettings;
import com.quamevan.primoconnect.dialogs.PrimoErrorDialog;
import com.quamevan.primoconnect.dialogs.PrimoTimerPickerDialog;
import com.quamevan.primoconnect.enums.BTState;
import com.quamevan.primoconnect.enums.DeviceState;
import com.quamevan.primoconnect.logic.communication.enums.BTStatus;
import com.quamevan.primoconnect.logic.communication.enums.CommunicationState;
import com.quamevan.primoconnect.logic.otto.events.OnCommunicationStateChangedBusEvent;
import com.quamevan.primoconnect.logic.otto.events.OnDiscoveryStateChangeBusEvent;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetAlarmClockRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetChildLockModeRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetEnergySavingModeRequest;
import com.quamevan.primoconnect.logic.protocol.enums.ChildLockMode;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.managers.PrimoManager;
import com.quamevan.primoconnect.models.PrimoModel;
import com.quamevan.primoconnect.otto.events.OnHeatOnWakeChangeBusEvent;
import com.quamevan.primoconnect.otto.events.OnOperationProgressUpdateBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnErrorUpdatedBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnFWVersionUpdatedBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnPrimoModelUpdatedBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnSettingsUpdatedBusEvent;
import com.quamevan.primoconnect.utilities.HelperUtils;
import com.quamevan.primoconnect.views.CustomNumberPicker;
import com.quamevan.primoconnect.views.CustomToolbar;
import com.quamevan.primoconnect.views.TypeFaceButton;
import com.quamevan.primoconnect.views.TypeFaceTextView;

import java.util.Locale;

/**
 * Settings screen.
 */

public class PrimoSettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        CustomNumberPicker.OnCNPValueChangeListener, View.OnTouchListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate; each id must exist in
     * activity_primo_settings or binding fails.
     */
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.sb_saving_energy)
    SwitchButton sbSavingEnergy;
    @BindView(R.id.sb_child_protection)
    SwitchButton sbChildProtection;
    @BindView(R.id.bt_boil_on_wake_first)
    TypeFaceTextView btBoilOnWakeFirst;
    @BindView(R.id.sb_boil_on_wake_first)
    SwitchButton sbBoilOnWakeFirst;
    @BindView(R.id.bt_boil_on_wake_second)
    TypeFaceTextView btBoilOnWakeSecond;
    @BindView(R.id.sb_boil_on_wake_second)
    SwitchButton sbBoilOnWakeSecond;
    @BindView(R.id.et_device_name)
    EditText etDeviceName;
    @BindView(R.id.cp_energy_saving_value)
    CustomNumberPicker cpEnergySavingValue;
    @BindView(R.id.tv_title_saving_energy)
    TypeFaceTextView tvTitleSavingEnergy;
    @BindView(R.id.tv_title_child_protection)
    TypeFaceTextView tvTitleChildProtection;
    @BindView(R.id.tv_title_heat_on_wake)
    TypeFaceTextView tvTitleHeatOnWake;
    @BindView(R.id.tv_fw_version)
    TypeFaceTextView tvFwVersion;
    @BindView(R.id.tv_fw_conn_version)
    TypeFaceTextView tvFwConnVersion;
    @BindView(R.id.v_disable_view)
    LinearLayout vDisableView;
    @BindView(R.id.tv_app_version)
    TypeFaceTextView tvAppVersion;
    @BindView(R.id.v_settings_root)
    NestedScrollView vSettingsRoot;
    @BindView(R.id.bt_video_guide_link)
    TypeFaceButton btVideoGuideLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind must follow setContentView, because the views it looks up only exist once the
        // layout is inflated; every field use below depends on that order.
        setContentView(R.layout.activity_primo_settings);
        ButterKnife.bind(this);
        initToolbar(toolbar);
        toolbar.setRightIcon(R.drawable.arrow);

        // Any touch on the scroll root hides the keyboard; see onTouch.
        vSettingsRoot.setOnTouchListener(this);
        // setUiData runs before the listeners are attached, so the initial setChecked calls do not
        // send requests to the device.
        setUiData();
        setViewListeners(true);

        btVideoGuideLink.setText(HelperUtils.fromHtml(getString(R.string.PrimoSettings_video_guide_link)));

        etDeviceName.setText(SPAppSettings.getSharedInstance().getPrimoDeviceName());
        // Places the cursor after the stored name so typing appends to it.
        etDeviceName.setSelection(etDeviceName.getText().length());
        etDeviceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke writes the trimmed text to the model, so typing "  Primo " leaves
                // "Primo" in the model.
                PrimoManager.getInstance().getPrimoModel().setPrimoName(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etDeviceName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Making the switch focusable in touch mode lets focus move off the name field
                // when the keyboard action fires; returning false keeps the default editor-action
                // handling.
                sbSavingEnergy.setFocusable(true);
                sbSavingEnergy.setFocusableInTouchMode(true);
                hideKeyboard(etDeviceName);
                return false;
            }
        });
        // If the package info cannot be read, the exception is swallowed and the version text
        // keeps whatever the layout gave it.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            tvAppVersion.setText(version);
        } catch (Exception e) {
        }
    }

    /**
     * One flag toggles all five listeners; passing false detaches them so code that sets switch
     * states or the picker value does not trigger onCheckedChanged or onValueChange.
     */
    private void setViewListeners(boolean isEnabled) {
        sbBoilOnWakeFirst.setOnCheckedChangeListener(isEnabled ? this : null);
        sbBoilOnWakeSecond.setOnCheckedChangeListener(isEnabled ? this : null);
        sbSavingEnergy.setOnCheckedChangeListener(isEnabled ? this : null);
        sbChildProtection.setOnCheckedChangeListener(isEnabled ? this : null);
        cpEnergySavingValue.setCnpValueChangeListener(!isEnabled ? null : this);
    }

    @Override
    public void onTBarLeftItemClick() {

    }

    @Override
    public void onTBarRightItemClick() {
        // IS_APP_DESTROYED is cleared before leaving, the same way onBackPressed and
        // finishDueToBackground do.
        IS_APP_DESTROYED = false;
        finishRTL();
    }

    @Override
    public void onTBarCenterItemClick() {

    }

    /**
     * The video link opens an external browser, the privacy policy opens an in-app web view, and
     * the two wake buttons open the time picker.
     */
    @OnClick({R.id.bt_video_guide_link, R.id.bt_privacy_policy, R.id.bt_boil_on_wake_first, R.id.bt_boil_on_wake_second})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_video_guide_link:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.video-guide.example/setup-video"));
                startActivity(browserIntent);
                break;
            case R.id.bt_privacy_policy:
                startActivityRTL(new Intent(this, PrimoWebViewActivity.class));
                break;
            case R.id.bt_boil_on_wake_first:
                // The index given to the dialog, 0 or 1, comes back as the event index that
                // onHeatOnWakeTimeChange uses to pick which button to update.
                PrimoTimerPickerDialog.newInstance(0).show(getSupportFragmentManager(), "PrimoTimerPickerDialog");
                break;
            case R.id.bt_boil_on_wake_second:
                PrimoTimerPickerDialog.newInstance(1).show(getSupportFragmentManager(), "PrimoTimerPickerDialog");
                break;
        }
    }

    /**
     * Each switch change adjusts dimming, raises the overlay so no further input is taken, and
     * sends exactly one request; onPrimoModelUpdated later lowers the overlay.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.sb_saving_energy:
                setViewState(cpEnergySavingValue, isChecked);
                setContainerViewState(tvTitleSavingEnergy, isChecked);
                // A value of 0 means energy saving is off, matching setUiData, which checks the
                // switch only for values above 0. With the picker at 30, turning the switch on
                // sends 30 and turning it off sends 0.
                SetEnergySavingModeRequest energySavingModeRequest = new SetEnergySavingModeRequest(isChecked ? cpEnergySavingValue.getValue() : 0);
                vDisableView.setVisibility(View.VISIBLE);
                PrimoManager.getInstance().setParameters(energySavingModeRequest);
                break;
            case R.id.sb_child_protection:
                setContainerViewState(tvTitleChildProtection, isChecked);
                SetChildLockModeRequest childLockModeRequest = new SetChildLockModeRequest(isChecked);
                vDisableView.setVisibility(View.VISIBLE);
                PrimoManager.getInstance().setParameters(childLockModeRequest);
                break;
            case R.id.sb_boil_on_wake_first:
            case R.id.sb_boil_on_wake_second:
                setViewState(compoundButton.getId() == R.id.sb_boil_on_wake_first ? btBoilOnWakeFirst :
                        btBoilOnWakeSecond, isChecked);
                // The shared heading stays dimmed only while both wake switches are off.
                setContainerViewState(tvTitleHeatOnWake, sbBoilOnWakeFirst.isChecked() || sbBoilOnWakeSecond.isChecked());
                // The request carries the new on/off flag, the clock index (0 for first, 1 for
                // second) and that clock's time as stored in the model, so toggling keeps the time
                // unchanged.
                SetAlarmClockRequest setAlarmParameters = new SetAlarmClockRequest(isChecked,
                        compoundButton.getId() == R.id.sb_boil_on_wake_first ? 0 : 1,
                        compoundButton.getId() == R.id.sb_boil_on_wake_first
                                ? PrimoManager.getInstance().getPrimoModel().alarmClocks.alarmClock1.time
                                : PrimoManager.getInstance().getPrimoModel().alarmClocks.alarmClock2.time);
                vDisableView.setVisibility(View.VISIBLE);
                PrimoManager.getInstance().setParameters(setAlarmParameters);
                break;
        }
    }

    /**
     * Dims to 40% opacity and disables input when unchecked; setContainerViewState below only
     * dims, leaving headings enabled.
     */
    private void setViewState(View view, boolean isChecked) {
        view.setAlpha(isChecked ? 1f : .4f);
        view.setEnabled(isChecked);
    }

    private void setContainerViewState(View view, boolean isChecked) {
        view.setAlpha(isChecked ? 1f : .4f);
    }

    @Subscribe
    public void onHeatOnWakeTimeChange(OnHeatOnWakeChangeBusEvent event) {
        // Hour 7, minute 5 is shown as "07:05". An index other than 0 or 1 updates no button but
        // is still passed to setAlarmClock.
        if (event.getIndex() == 0) {
            btBoilOnWakeFirst.setText(String.format(Locale.getDefault(), "%02d:%02d",
                    event.getHour(), event.getMinutes()));

        } else if (event.getIndex() == 1) {
            btBoilOnWakeSecond.setText(String.format(Locale.getDefault(), "%02d:%02d",
                    event.getHour(), event.getMinutes()));
        }
        PrimoManager.getInstance().setAlarmClock(event.getIndex(), event.getDate());
    }

    @Subscribe
    public void onBtStatusChanged(OnDiscoveryStateChangeBusEvent event) {
        LogIt.writeToLog("setBluetoothState " + event.getBtStatus());
        // Only the STATE_OFF status acts; every other status is just logged.
        if (event.getBtStatus().equals(BTStatus.STATE_OFF)) {
            PrimoManager.getInstance().setDeviceState(DeviceState.CONNECT);
            PrimoManager.getInstance().clearAllRunningTasks();
            startActivity(new Intent(this, PrimoDiscoveryActivity.class));
            // finishAffinity closes this activity and the ones below it in the task, leaving
            // discovery as the screen the user returns to.
            finishAffinity();
        }
    }

    @Override
    public void setBluetoothState(boolean state) {

    }

    @Override
    public void updateProgress(String statusMessage) {

    }

    @Override
    public void updateProgress(BTState state) {

    }

    @Override
    public void deviceDisconnected(String reason) {

    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public void onBackPressed() {
        IS_APP_DESTROYED = false;
        finishRTL();
    }

    @Subscribe
    public void OnErrorOccurred(OnErrorUpdatedBusEvent event) {
        // A dialog opens only for a valid error index and when none is showing; mPrimoErrorDialog
        // is reset only by the dialog's button, so later errors are ignored until then.
        if (PrimoManager.getInstance().getPrimoModel().errorIndex > -1 && mPrimoErrorDialog == null) {
            mPrimoErrorDialog = PrimoErrorDialog.newInstance(PrimoManager.getInstance().getPrimoModel().errorIndex, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showToast("Disconnect from Primo device");
                    PrimoManager.getInstance().disconnectEvent(DeviceState.CONNECT);
                    mPrimoErrorDialog = null;
                }
            });
            mPrimoErrorDialog.show(getSupportFragmentManager(), "PrimoErrorDialog");
        }
    }

    @Subscribe
    public void onSettingsUpdated(OnSettingsUpdatedBusEvent event) {
        // Detaching listeners before setUiData keeps the refreshed values from being sent back to
        // the device as new requests.
        setViewListeners(false);
        setUiData();
        setViewListeners(true);
    }

    private void setUiData() {
        PrimoModel primoModel = PrimoManager.getInstance().getPrimoModel();
        // For example, energy saving 0 leaves sbSavingEnergy unchecked, and the picker and its
        // heading dimmed.
        sbChildProtection.setChecked(primoModel.settings.getChildLockMode().equals(ChildLockMode.ON));
        // The picker value is set before the switch is checked, so the picker already holds the
        // device value when its enabled state is applied below.
        cpEnergySavingValue.setMultValue(primoModel.settings.getEnergySaving());
        sbSavingEnergy.setChecked(primoModel.settings.getEnergySaving() > 0);
        sbBoilOnWakeFirst.setChecked(primoModel.alarmClocks.alarmClock1.isOn);
        sbBoilOnWakeSecond.setChecked(primoModel.alarmClocks.alarmClock2.isOn);
        btBoilOnWakeFirst.setText(primoModel.alarmClocks.alarmClock1.getFormatTime());
        btBoilOnWakeSecond.setText(primoModel.alarmClocks.alarmClock2.getFormatTime());
        setViewState(btBoilOnWakeFirst, sbBoilOnWakeFirst.isChecked());
        setViewState(btBoilOnWakeSecond, sbBoilOnWakeSecond.isChecked());
        setViewState(cpEnergySavingValue, sbSavingEnergy.isChecked());
        setContainerViewState(tvTitleSavingEnergy, sbSavingEnergy.isChecked());
        setContainerViewState(tvTitleChildProtection, sbChildProtection.isChecked());
        setContainerViewState(tvTitleHeatOnWake, sbBoilOnWakeFirst.isChecked() || sbBoilOnWakeSecond.isChecked());
        // The overlay is hidden once the views reflect the model, ending the wait started in
        // onResume or by a change.
        vDisableView.setVisibility(View.GONE);
    }

    @Subscribe
    public void onFWVersionUpdated(OnFWVersionUpdatedBusEvent event) {
        PrimoModel primoModel = PrimoManager.getInstance().getPrimoModel();
        tvFwVersion.setText(primoModel.fwVersions.getFwVersion());
        tvFwConnVersion.setText(primoModel.fwVersions.getFwConnVersion());
    }

    @Subscribe
    public void onOperationProgressUpdate(OnOperationProgressUpdateBusEvent event) {
        toolbar.setLeftProgressEnabled(event.isStart());
    }

    @Subscribe
    public void onPrimoModelUpdated(OnPrimoModelUpdatedBusEvent event) {
        // On success the views already show what the user chose; on failure they are reset from
        // the model, with listeners detached so the rollback sends nothing.
        vDisableView.setVisibility(View.GONE);
        if (!event.isSuccess()) {
            setViewListeners(false);
            setUiData();
            setViewListeners(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When already disconnected, a disconnected event is fed to the bus handler directly,
        // which routes to discovery instead of loading settings.
        if (PrimoManager.getInstance().isDeviceDisconnected()) {
            PrimoManager.getInstance().setDeviceState(DeviceState.CONNECT);
            onCommunicationStateChanged(new OnCommunicationStateChangedBusEvent(CommunicationState.disconnected));
        } else {
            // The overlay blocks input until onSettingsUpdated runs setUiData, which hides it.
            vDisableView.setVisibility(View.VISIBLE);
            PrimoManager.getInstance().loadSettings();
            PrimoManager.getInstance().loadFWVersions();
        }
    }

    @Subscribe
    public void onCommunicationStateChanged(OnCommunicationStateChangedBusEvent event) {
        // A null state is ignored. The updateProgress overrides in this class are empty, so only
        // the disconnected case changes anything on this screen.
        if (event.getCommunicationState() != null) {
            switch (event.getCommunicationState()) {
                case connecting:
                    updateProgress(BTState.CONNECTING);
                    break;
                case connectionFailed:
                    updateProgress(BTState.NO_RESULT);
                    break;
                case disconnected:
                    updateProgress(BTState.DISCONNECTED);
                    PrimoManager.getInstance().clearAllRunningTasks();
                    startActivity(new Intent(PrimoSettingsActivity.this, PrimoDiscoveryActivity.class));
                    finishAffinity();
                    break;
                case timeout:
                    updateProgress(BTState.NO_RESULT);
                    break;
                case unknown:
                    updateProgress(BTState.NO_RESULT);
                    break;
            }
        }
    }

    @Override
    public void onValueChange(int newValue) {
        // The picker value is sent as-is; the picker is disabled while the energy saving switch is
        // off, so changes come only while the feature is on.
        SetEnergySavingModeRequest energySavingModeRequest = new SetEnergySavingModeRequest(newValue);
        vDisableView.setVisibility(View.VISIBLE);
        PrimoManager.getInstance().setParameters(energySavingModeRequest);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard(etDeviceName);
        }
        // Returning false leaves the touch unconsumed, so scrolling still works after the keyboard
        // is hidden.
        return false;
    }

    @Override
    protected void finishDueToBackground() {
        super.finishDueToBackground();
        // After the base class finishes for background, running tasks are cleared and the app
        // restarts at discovery, the same route as a disconnect.
        PrimoManager.getInstance().clearAllRunningTasks();
        startActivity(new Intent(PrimoSettingsActivity.this, PrimoDiscoveryActivity.class));
        IS_APP_DESTROYED = false;
        finishAffinity();
    }
}
