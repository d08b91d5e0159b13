/*
 * Runs the main screen and the screens it opens against a simulated phone and device. Each test
 * follows a user path: it clicks views or sets controls, advances simulated time with runFor, and
 * checks either the views or the values the device has stored. The dashboard, my-drinks list,
 * drink commands, configuration pages, alarms, settings and the web help tab are covered. Losing
 * the link is covered three ways: Bluetooth off, a dropped link, and time in the background. Tests
 * that need real threads use liveFor or liveUntil instead of runFor.
 */
package com.quamevan.primoconnect.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.SPAppSettings;
import com.quamevan.primoconnect.SimulatedPhone;
import com.quamevan.primoconnect.adapters.MainViewPagerAdapter;
import com.quamevan.primoconnect.enums.DrinkType;
import com.quamevan.primoconnect.managers.PrimoManager;
import com.quamevan.primoconnect.models.MyDrinkModel;
import com.quamevan.primoconnect.models.PrimoModel;
import com.quamevan.primoconnect.utilities.ConstUtils;
import com.quamevan.primoconnect.views.controls.PrimoDailyGoalControl;
import com.quamevan.primoconnect.views.controls.SliderCapacityHintControl;
import com.quamevan.primoconnect.views.controls.SliderTemperatureControl;
import com.quamevan.primoconnect.views.dialogs.PrimoAddDrinkDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import simradio.Radio;
import simradio.SimulatedPrimo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * JUnit makes one instance per test method, so each test gets a new phone.
     */
    private final SimulatedPhone phone = new SimulatedPhone();

    @After
    public void tearDown() {
        phone.close();
    }

    /**
     * Looks up id inside the parent view, so an id used in several controls, such as
     * tv_temperature_value in both the cold and hot controls, resolves to the right one; a missing
     * view or one that is not a TextView throws.
     */
    private static String text(Activity activity, int parent, int id) {
        return ((TextView) activity.findViewById(parent).findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsTheDevicesTemperaturesAndDailyGoal() {
        MainPrimoActivity main = phone.openMainScreen().get();
        // 8 and 95 are the simulated device's cold and hot temperatures, shown with a degree sign.
        assertEquals("8°", text(main, R.id.v_cold_temp_control, R.id.tv_temperature_value));
        assertEquals("95°", text(main, R.id.v_hot_temp_control, R.id.tv_temperature_value));
        // 1250 ml of a 2 L goal.
        assertEquals("2L", text(main, R.id.v_daily_goal_control, R.id.tv_progress_max));
        // 1250 out of 2000 is 62.5 percent, which is shown as 62%.
        assertEquals("62%", text(main, R.id.v_daily_goal_control, R.id.tv_progress_value));
        // Each control's bars show, with its value clear of its title.
        for (int control : new int[]{R.id.v_cold_temp_control, R.id.v_hot_temp_control}) {
            // The first child of the layers container must have a nonzero width and height,
            // meaning the bars were laid out and not collapsed.
            View layer = ((ViewGroup) main.findViewById(control).findViewById(R.id.v_layers_container)).getChildAt(0);
            assertTrue(layer.getWidth() > 0 && layer.getHeight() > 0);
            View value = main.findViewById(control).findViewById(R.id.tv_temperature_value);
            // The value's bottom edge, found as y plus height, must lie at or above the top of the
            // title.
            assertTrue(value.getY() + value.getHeight() <= main.findViewById(control).findViewById(R.id.tv_temperature_title).getY());
        }
        // The goal met, then a new day's zero: the goal shows as met no more.
        PrimoDailyGoalControl goal = (PrimoDailyGoalControl) main.findViewById(R.id.v_daily_goal_control);
        // 2000 equals the 2 L goal, so the reached-goal mark shows.
        goal.setDailyGoalProgress(2000);
        assertTrue(goal.findViewById(R.id.iv_reached_daily_goal).isShown());
        goal.setDailyGoalProgress(0);
        // Dropping back to 0 must hide the mark again, not leave it showing.
        assertFalse(goal.findViewById(R.id.iv_reached_daily_goal).isShown());
    }

    @Test
    public void myDrinksAddListKeepAndDelete() {
        // A stored list that can't be read: the screens start with no drinks.
        SPAppSettings.getSharedInstance().setMyPrimoDrinks("not a list");
        MainPrimoActivity main = phone.openMainScreen().get();
        LinearLayout myDrinks = (LinearLayout) main.findViewById(R.id.v_my_drinks_container);
        LinearLayout dashboardDrinks = (LinearLayout) main.findViewById(R.id.v_drinks_container);
        PrimoAddDrinkDialog dialog = (PrimoAddDrinkDialog) main.findViewById(R.id.v_add_drink_dialog);

        // The add button opens the dialog; runFor gives it simulated time before the isShown
        // check.
        main.findViewById(R.id.ib_add_new_drink).performClick();
        phone.runFor(500);
        assertTrue(dialog.isShown());
        dialog.findViewById(R.id.ib_dialog_confirm).performClick();
        // Confirming with an empty name only raises the validation toast and adds no row.
        assertEquals(main.getString(R.string.err_msg_validate_drink_name), ShadowToast.getTextOfLatestToast());
        assertEquals(0, myDrinks.getChildCount());
        phone.runFor(100);

        ((EditText) dialog.findViewById(R.id.et_my_drink_name)).setText("Tea");
        // Chooses the bottle type, which the stored drink is checked against below.
        dialog.findViewById(R.id.rb_drinks_bottle).performClick();
        SliderTemperatureControl temperature = (SliderTemperatureControl) dialog.findViewById(R.id.stc_temp_control);
        temperature.getTemperatureSeekBar().setProgress(temperature.getTemperatureSeekBar().getMax());
        // Dragging the bar to its own maximum reads back as 100 through the control's getProgress,
        // whatever the bar's raw max is.
        assertEquals(100, temperature.getProgress());
        // Then 70 is set on the control directly; that is the temperature stored below.
        temperature.setProgress(70);
        ((SliderCapacityHintControl) dialog.findViewById(R.id.sch_capacity_control)).setQuantityValue(500);
        dialog.findViewById(R.id.ib_dialog_confirm).performClick();
        // A second tap while the dialog is still closing adds nothing more.
        dialog.onClicked(dialog.findViewById(R.id.ib_dialog_confirm));
        phone.runFor(500);

        // Exactly one row, even though confirm was fired twice.
        assertEquals(1, myDrinks.getChildCount());
        assertEquals("Tea", ((TextView) myDrinks.getChildAt(0).findViewById(R.id.tv_my_drink_title)).getText().toString());
        // The dashboard lists it before its add tile.
        assertEquals(2, dashboardDrinks.getChildCount());

        // A restart loads the list that was stored.
        MyDrinkModel kept = new PrimoModel().myDrinks.get(0);
        // A new PrimoModel reads from storage, so these checks confirm the title, type, 70 and 500
        // were saved and not just shown.
        assertEquals("Tea", kept.title);
        assertEquals(DrinkType.BOTTLE, kept.type);
        assertEquals(70, kept.temperature);
        assertEquals(500, kept.capacity);

        // Deleting the row removes it from both lists, leaving the dashboard with only its add
        // tile, and clears it from storage.
        myDrinks.getChildAt(0).findViewById(R.id.ib_delete_action).performClick();
        phone.runFor(500);
        assertEquals(0, myDrinks.getChildCount());
        assertEquals(1, dashboardDrinks.getChildCount());
        assertTrue(new PrimoModel().myDrinks.isEmpty());
    }

    @Test
    public void aDrinkCommandSendsMixHeatingAndShowsTheIndicator() throws Exception {
        MyDrinkModel tea = new MyDrinkModel();
        tea.type = DrinkType.GLASS;
        tea.title = "Tea";
        tea.temperature = 80;
        tea.capacity = 250;
        tea._id = "tea";
        // The drink is stored before the main screen opens, so the dashboard binds its tile at
        // position 0, ahead of the add tile.
        new PrimoModel().addNewDrink(tea);
        MainPrimoActivity main = phone.openMainScreen().get();
        final TextView indicator = (TextView) main.findViewById(R.id.v_drinks_command_indicator);

        ((LinearLayout) main.findViewById(R.id.v_drinks_container)).getChildAt(0).performClick();
        // The tap sends the drink's capacity and temperature, 250 and 80, as the device's mix
        // quantity and mix temperature.
        phone.runFor(500);
        assertEquals(250, phone.primo.mixQuantity);
        assertEquals(80, phone.primo.mixTemperature);
        // A second drink while one heats is refused with the busy alert, which shows its icon.
        ((LinearLayout) main.findViewById(R.id.v_drinks_container)).getChildAt(0).performClick();
        phone.runFor(500);
        ViewPager pages = (ViewPager) main.findViewById(R.id.vp_main_pages);
        // The busy alert is held by the child fragment manager of page 2's fragment;
        // instantiateItem returns the fragment the pager already has for that position.
        Dialog busy = ((DialogFragment) ((Fragment) pages.getAdapter().instantiateItem(pages, 2))
                .getChildFragmentManager().findFragmentByTag("PrimoAlertDialog")).getDialog();
        // The icon is the first child of the AppCompat alert's top panel; it must be visible, be
        // an ImageView and have a drawable.
        View icon = ((ViewGroup) busy.findViewById(android.support.v7.appcompat.R.id.topPanel)).getChildAt(0);
        assertTrue(icon.isShown() && icon instanceof ImageView && ((ImageView) icon).getDrawable() != null);
        busy.dismiss();

        // Each liveUntil must report true within 5000 ms. In order, the indicator shows "in
        // progress", then "ready", then hides.
        assertTrue(phone.liveUntil(() -> indicator.isShown()
                && indicator.getText().toString().equals(main.getString(R.string.DrinkCommand_in_progress)), 5000));
        assertTrue(phone.liveUntil(() -> indicator.isShown()
                && indicator.getText().toString().equals(main.getString(R.string.DrinkCommand_ready)), 5000));
        assertTrue(phone.liveUntil(() -> !indicator.isShown(), 5000));
    }

    @Test
    public void drinksConfigurationSendsWhatTheUserSets() {
        MainPrimoActivity main = phone.openMainScreen().get();
        // The pager may mark a page visible before the page has made its view.
        ((Fragment) new MainViewPagerAdapter(main.getSupportFragmentManager()).getItem(1)).setUserVisibleHint(true);
        // rb_2 selects the drinks configuration page.
        main.findViewById(R.id.rb_2).performClick();
        phone.runFor(1000);

        // The hot temperature bar is released at 87, and the device ends with 90, as asserted
        // below.
        release((SeekBar) main.findViewById(R.id.dc_hot_config_control).findViewById(R.id.sb_temperature_value), 87);
        phone.runFor(300);
        // A capacity bar at 20 arrives on the device as 200, and a daily goal bar at 6 arrives as
        // 30.
        release((SeekBar) main.findViewById(R.id.dc_mix_config_control).findViewById(R.id.sb_capacity_value), 20);
        phone.runFor(300);
        SeekBar mixTemperature = (SeekBar) main.findViewById(R.id.dc_mix_config_control).findViewById(R.id.sb_temperature_value);
        // The mix temperature bar at its own maximum arrives as 100.
        release(mixTemperature, mixTemperature.getMax());
        phone.runFor(300);
        release((SeekBar) main.findViewById(R.id.sb_daily_goal_value), 6);
        phone.runFor(300);
        ((CompoundButton) main.findViewById(R.id.sb_include_daily_hot_water)).setChecked(true);
        // Each change is given 300 ms so its write reaches the device before the next one starts.
        phone.runFor(300);

        assertEquals(90, phone.primo.config(SimulatedPrimo.HOT_TEMP));
        assertEquals(200, phone.primo.config(SimulatedPrimo.MIX_CUP));
        assertEquals(100, phone.primo.config(SimulatedPrimo.MIX_TEMP));
        assertEquals(30, phone.primo.config(SimulatedPrimo.DAILY_TARGET));
        assertEquals(1, phone.primo.config(SimulatedPrimo.INCLUDE_HOT));
    }

    /** The user drags the bar to the progress and lets go. */
    private static void release(SeekBar seekBar, int progress) {
        // setProgress alone is not a user drag, so the listener's onStopTrackingTouch is called by
        // hand, as lifting a finger would do; the listener comes from the Robolectric shadow.
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    @Test
    public void boilOnWakeSetsAnAlarmThatTheSettingsScreenShows() {
        ActivityController<MainPrimoActivity> screen = phone.openMainScreen();
        MainPrimoActivity main = screen.get();
        // rb_4 selects the page with the boil-on-wake controls.
        main.findViewById(R.id.rb_4).performClick();
        phone.runFor(1000);
        ((CompoundButton) main.findViewById(R.id.sb_boil_on_wake_first)).setChecked(true);
        phone.runFor(500);
        // Turning the switch on writes 7:00. Compared with the 6:30 bytes below, the first byte is
        // the minute and the second the hour.
        assertArrayEquals(new byte[]{0, 7, 1, 0}, phone.primo.configBytes(SimulatedPrimo.FIRST_ALARM));

        main.findViewById(R.id.bt_boil_on_wake_first).performClick();
        phone.runFor(500);
        TimePickerDialog picker = (TimePickerDialog) ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("PrimoTimerPickerDialog")).getDialog();
        picker.updateTime(6, 30);
        // The positive button applies the time picked with updateTime, here 6:30.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.runFor(500);
        assertArrayEquals(new byte[]{30, 6, 1, 0}, phone.primo.configBytes(SimulatedPrimo.FIRST_ALARM));
        // The button text shows the time as zero-padded hours and minutes.
        assertEquals("06:30", text(main, R.id.v_bottom_nav_menu, R.id.bt_boil_on_wake_first));

        main.findViewById(R.id.toolbar).findViewById(R.id.right_iv_back_action).performClick();
        // The settings screen is built from the intent the main screen started, so it gets the
        // same extras.
        PrimoSettingsActivity settings = phone.start(Robolectric.buildActivity(PrimoSettingsActivity.class,
                shadowOf(main).getNextStartedActivity())).get();
        phone.runFor(1000);
        // Settings reads the alarm back and shows the same time with its switch on.
        assertEquals("06:30", ((TextView) settings.findViewById(R.id.bt_boil_on_wake_first)).getText().toString());
        assertTrue(((CompoundButton) settings.findViewById(R.id.sb_boil_on_wake_first)).isChecked());
    }

    @Test
    public void theWebHelpTabShowsItsPage() {
        MainPrimoActivity main = phone.openMainScreen().get();
        // rb_5 shows pager item 3, so tab numbers and page indexes differ.
        main.findViewById(R.id.rb_5).performClick();
        phone.runFor(500);
        ViewPager pages = (ViewPager) main.findViewById(R.id.vp_main_pages);
        // instantiateItem returns the pager's fragment for page 3, and its root view is a WebView.
        assertEquals(3, pages.getCurrentItem());
        WebView page = (WebView) ((Fragment) pages.getAdapter().instantiateItem(pages, 3)).getView();
        assertEquals(ConstUtils.PRIMO_TECH_WEB_URL, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void bluetoothOffReturnsToTheDiscoveryScreen() {
        MainPrimoActivity main = phone.openMainScreen().get();
        // A state change to STATE_OFF is broadcast as the platform would send it.
        main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        phone.runFor(500);
        assertEquals(PrimoDiscoveryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDroppedLinkReturnsToTheDiscoveryScreen() {
        MainPrimoActivity main = phone.openMainScreen().get();
        // Radio.remove takes the device off the simulated radio, which drops the link.
        Radio.remove(phone.primo);
        phone.runFor(500);
        assertEquals(PrimoDiscoveryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDroppedLinkOnTheSettingsScreenReturnsToTheDiscoveryScreen() {
        ActivityController<MainPrimoActivity> main = phone.openMainScreen();
        main.get().findViewById(R.id.toolbar).findViewById(R.id.right_iv_back_action).performClick();
        Intent toSettings = shadowOf(main.get()).getNextStartedActivity();
        // The main screen is paused so the settings screen is the one in front when the link
        // drops.
        main.pause();
        PrimoSettingsActivity settings = phone.start(Robolectric.buildActivity(PrimoSettingsActivity.class, toSettings)).get();
        phone.runFor(1000);
        Radio.remove(phone.primo);
        phone.runFor(500);
        // The next intent is read before the main screen resumes, so it is the one the settings
        // screen started.
        Intent next = shadowOf(settings).getNextStartedActivity();
        // Back as close() finds it.
        main.resume();
        assertTrue(PrimoManager.getInstance().isDeviceDisconnected());
        // A null intent is compared as null rather than dereferenced, so the assertion fails with
        // a message instead of throwing.
        assertEquals(PrimoDiscoveryActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    @Test
    public void threeMinutesInTheBackgroundDisconnects() throws InterruptedException {
        ActivityController<MainPrimoActivity> main = phone.openMainScreen();
        // The screen goes through pause and stop, as it would when the app moves to the
        // background.
        main.pause().stop();
        phone.runFor(1000);
        // Backdates the sleep timestamp by 3 * 60 = 180 seconds; the value is in seconds, not
        // milliseconds.
        PrimoManager.getInstance().setBgSleepTimestamp(System.currentTimeMillis() / 1000 - 3 * 60);
        // The next error poll disconnects; the link drops 3 s after.
        phone.liveFor(7000);
        assertTrue(PrimoManager.getInstance().isDeviceDisconnected());

        // Coming back to the foreground after the disconnect sends the user to discovery.
        main.start().resume();
        phone.runFor(500);
        assertEquals(PrimoDiscoveryActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsReachTheDeviceAndShowItsVersions() {
        MainPrimoActivity main = phone.openMainScreen().get();
        main.findViewById(R.id.toolbar).findViewById(R.id.right_iv_back_action).performClick();
        Intent toSettings = shadowOf(main).getNextStartedActivity();
        PrimoSettingsActivity settings = phone.start(Robolectric.buildActivity(PrimoSettingsActivity.class, toSettings)).get();
        phone.runFor(1000);
        // The firmware versions come from the simulated device; the app version is "1.0".
        assertEquals("1.0.0", ((TextView) settings.findViewById(R.id.tv_fw_version)).getText().toString());
        assertEquals("1.0.0.0", ((TextView) settings.findViewById(R.id.tv_fw_conn_version)).getText().toString());
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.tv_app_version)).getText().toString());

        ((CompoundButton) settings.findViewById(R.id.sb_child_protection)).setChecked(true);
        phone.runFor(500);
        ((CompoundButton) settings.findViewById(R.id.sb_saving_energy)).setChecked(true);
        phone.runFor(500);
        // Each switch sends a value: child lock writes 1, and energy saving writes 15 when turned
        // on.
        assertEquals(1, phone.primo.config(SimulatedPrimo.CHILD_LOCK));
        assertEquals(15, phone.primo.config(SimulatedPrimo.ENERGY_SAVING));

        ((EditText) settings.findViewById(R.id.et_device_name)).setText("Kitchen");
        // A second settings screen, started with the same intent, shows the name typed on the
        // first one.
        PrimoSettingsActivity again = phone.start(Robolectric.buildActivity(PrimoSettingsActivity.class, toSettings)).get();
        assertEquals("Kitchen", ((EditText) again.findViewById(R.id.et_device_name)).getText().toString());

        // The privacy policy button starts the web view screen, which loads the terms-of-use URL.
        again.findViewById(R.id.bt_privacy_policy).performClick();
        PrimoWebViewActivity policy = phone.start(Robolectric.buildActivity(PrimoWebViewActivity.class,
                shadowOf(again).getNextStartedActivity())).get();
        assertEquals(ConstUtils.PRIMO_TOU_URL, shadowOf((WebView) policy.findViewById(R.id.wv_page)).getLastLoadedUrl());
    }
}
