/*
 * Builds a bottom bar of five radio tabs that posts the selected menu item to the app bus, with a
 * panel under tab 4 holding two heat-on-wake alarms. Each alarm has a time button that requests a
 * time dialog and a switch that enables that button and sends a SetAlarmClockRequest through
 * PrimoManager. An overlay, vDisableView, is shown while such a request is sent, and it is hidden
 * again by setPopupViewState(true) or by any tab change. updateAlarmsScreen pulls switch states
 * and times from the PrimoManager model, and initViews must run first because it binds the views.
 */
package com.quamevan.primoconnect.views.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.enums.DialogType;
import com.quamevan.primoconnect.enums.MenuItem;
import com.quamevan.primoconnect.logic.otto.AppBus;
import com.quamevan.primoconnect.logic.protocol.Requests.BaseRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetAlarmClockRequest;
import com.quamevan.primoconnect.managers.PrimoManager;
import com.quamevan.primoconnect.otto.events.OnDialogRequestedBusEvent;
import com.quamevan.primoconnect.otto.events.OnMenuItemSelectedBusEvent;
import com.quamevan.primoconnect.views.RadioButtonCentered;
import com.quamevan.primoconnect.views.TypeFaceTextView;

/**
 * Acts as its own listener for both the tab group and the two alarm switches; the two
 * onCheckedChanged overloads are told apart by parameter type.
 */
public class BottomNavMenuControl extends RelativeLayout implements RadioGroup.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.rg_nav_tabs)
    RadioGroup rgNavTabs;
    @BindView(R.id.rb_1)
    RadioButtonCentered rb1;
    @BindView(R.id.rb_2)
    RadioButtonCentered rb2;
    @BindView(R.id.rb_3)
    RadioButtonCentered rb3;
    @BindView(R.id.rb_4)
    RadioButtonCentered rb4;
    @BindView(R.id.rb_5)
    RadioButtonCentered rb5;
    @BindView(R.id.v_menu_4_layout)
    RelativeLayout vMenu4Layout;
    @BindView(R.id.bt_boil_on_wake_first)
    TypeFaceTextView btBoilOnWakeFirst;
    @BindView(R.id.sb_boil_on_wake_first)
    SwitchButton sbBoilOnWakeFirst;
    @BindView(R.id.bt_boil_on_wake_second)
    TypeFaceTextView btBoilOnWakeSecond;
    @BindView(R.id.sb_boil_on_wake_second)
    SwitchButton sbBoilOnWakeSecond;
    @BindView(R.id.v_disable_view)
    LinearLayout vDisableView;

    public BottomNavMenuControl(Context context) {
        super(context);
        initViews();
    }

    public BottomNavMenuControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BottomNavMenuControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public void initViews() {
        // Inflating into this view with attach set to true must come before bind, since the bound
        // ids live in the inflated layout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_nav_menu, this, true);
        ButterKnife.bind(this);

        // The listener is set before rb_3 is checked, so the initial selection runs
        // onCheckedChanged, which sets the tab icons and posts DASHBOARD.
        rgNavTabs.setOnCheckedChangeListener(this);
        rgNavTabs.check(R.id.rb_3);
        sbBoilOnWakeFirst.setOnCheckedChangeListener(this);
        sbBoilOnWakeSecond.setOnCheckedChangeListener(this);

        setHeatOnWakeTimeState(btBoilOnWakeFirst, false); //Turned OFF by default
        setHeatOnWakeTimeState(btBoilOnWakeSecond, false); //Turned OFF by default
    }

    /**
     * Index 0 or 1 tells the dialog which alarm's time to edit, and clicks from any other id are
     * ignored. A disabled button, whose alarm is off, delivers no clicks.
     */
    @OnClick({R.id.bt_boil_on_wake_first, R.id.bt_boil_on_wake_second})
    public void onTimeSetClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_boil_on_wake_first:
                AppBus.getBus().post(new OnDialogRequestedBusEvent(DialogType.HEAT_ON_WAKE, 0));
                break;
            case R.id.bt_boil_on_wake_second:
                AppBus.getBus().post(new OnDialogRequestedBusEvent(DialogType.HEAT_ON_WAKE, 1));
                break;
        }
    }

    /**
     * Runs only when the checked tab changes. Both panels are hidden first so that only tab 4 can
     * reopen one; each case then gives the checked tab its _b icon and the rest their _a icon. If
     * no known tab is checked, for example after clearCheck, the icons stay as they were and
     * UNDEFINED is posted.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        MenuItem menuItem = MenuItem.UNDEFINED;

        vMenu4Layout.setVisibility(View.GONE);
        vDisableView.setVisibility(View.GONE);

        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_1:
                rb1.setRbButtonDrawable(R.drawable.my_drinks_b);
                rb2.setRbButtonDrawable(R.drawable.temp_size_icon_a);
                rb3.setRbButtonDrawable(R.drawable.mainscreen_icon_a);
                rb4.setRbButtonDrawable(R.drawable.timer_icon_a);
                rb5.setRbButtonDrawable(R.drawable.web_icon_a);
                menuItem = MenuItem.MY_DRINKS;
                break;
            case R.id.rb_2:
                rb1.setRbButtonDrawable(R.drawable.my_drinks_a);
                rb2.setRbButtonDrawable(R.drawable.temp_size_icon_b);
                rb3.setRbButtonDrawable(R.drawable.mainscreen_icon_a);
                rb4.setRbButtonDrawable(R.drawable.timer_icon_a);
                rb5.setRbButtonDrawable(R.drawable.web_icon_a);
                menuItem = MenuItem.DRINKS_CONFIG;
                break;
            case R.id.rb_3:
                rb1.setRbButtonDrawable(R.drawable.my_drinks_a);
                rb2.setRbButtonDrawable(R.drawable.temp_size_icon_a);
                rb3.setRbButtonDrawable(R.drawable.mainscreen_icon_b);
                rb4.setRbButtonDrawable(R.drawable.timer_icon_a);
                rb5.setRbButtonDrawable(R.drawable.web_icon_a);
                menuItem = MenuItem.DASHBOARD;
                break;
            case R.id.rb_4:
                rb1.setRbButtonDrawable(R.drawable.my_drinks_a);
                rb2.setRbButtonDrawable(R.drawable.temp_size_icon_a);
                rb3.setRbButtonDrawable(R.drawable.mainscreen_icon_a);
                rb4.setRbButtonDrawable(R.drawable.timer_icon_b);
                rb5.setRbButtonDrawable(R.drawable.web_icon_a);
                menuItem = MenuItem.BOIL_WAKE;
                // The panel was hidden at the start of this method, so isShown() is false here and
                // the panel always becomes visible when tab 4 is checked.
                vMenu4Layout.setVisibility(vMenu4Layout.isShown() ? GONE : VISIBLE);
                break;
            case R.id.rb_5:
                rb1.setRbButtonDrawable(R.drawable.my_drinks_a);
                rb2.setRbButtonDrawable(R.drawable.temp_size_icon_a);
                rb3.setRbButtonDrawable(R.drawable.mainscreen_icon_a);
                rb4.setRbButtonDrawable(R.drawable.timer_icon_a);
                rb5.setRbButtonDrawable(R.drawable.web_icon_b);
                menuItem = MenuItem.PRIMO_WEB;
                break;
        }

        AppBus.getBus().post(new OnMenuItemSelectedBusEvent(menuItem));
    }

    /**
     * The time sent is the one stored in the PrimoManager model for that alarm, not the text on
     * the button; only the on state comes from the switch. The overlay is shown before the request
     * goes out and stays until setPopupViewState(true) or a tab change hides it. Switches with
     * other ids send nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        BaseRequest alarmClockRequest = null;
        switch (compoundButton.getId()) {
            case R.id.sb_boil_on_wake_first:
                setHeatOnWakeTimeState(btBoilOnWakeFirst, isChecked);
                alarmClockRequest = new SetAlarmClockRequest(isChecked, 0, PrimoManager.getInstance().getPrimoModel().alarmClocks.alarmClock1.time);
                break;
            case R.id.sb_boil_on_wake_second:
                setHeatOnWakeTimeState(btBoilOnWakeSecond, isChecked);
                alarmClockRequest = new SetAlarmClockRequest(isChecked, 1, PrimoManager.getInstance().getPrimoModel().alarmClocks.alarmClock2.time);
                break;
        }

        if (alarmClockRequest != null) {
            setPopupViewState(false);
            PrimoManager.getInstance().setParameters(alarmClockRequest);
        }
    }

    /**
     * Dims the time button to 40% opacity and disables it when its alarm is off, so
     * onTimeSetClicked cannot be reached for an inactive alarm.
     */
    private void setHeatOnWakeTimeState(View buttonView, boolean isChecked) {
        buttonView.setAlpha(isChecked ? 1 : 0.4f);
        buttonView.setEnabled(isChecked);
    }

    public void setHeatOnWakeFirstText(String timeString) {
        btBoilOnWakeFirst.setText(timeString);
    }

    public void setHeatOnWakeSecondText(String timeString) {
        btBoilOnWakeSecond.setText(timeString);
    }

    /**
     * Refreshes both alarms from the PrimoManager model: the on states go to the switches and the
     * formatted times to the button labels.
     */
    public void updateAlarmsScreen() {
        sbBoilOnWakeFirst.setChecked(PrimoManager.getInstance().getPrimoModel().alarmClocks.alarmClock1.isOn);
        sbBoilOnWakeSecond.setChecked(PrimoManager.getInstance().getPrimoModel().alarmClocks.alarmClock2.isOn);

        setHeatOnWakeFirstText(PrimoManager.getInstance().getPrimoModel().alarmClocks.alarmClock1.getFormatTime());
        setHeatOnWakeSecondText(PrimoManager.getInstance().getPrimoModel().alarmClocks.alarmClock2.getFormatTime());
    }

    /**
     * The flag is inverted: true hides the blocking overlay and false shows it.
     */
    public void setPopupViewState(boolean isEnable) {
        vDisableView.setVisibility(isEnable ? View.GONE : VISIBLE);
    }

}
