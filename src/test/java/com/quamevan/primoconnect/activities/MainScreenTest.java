package com.quamevan.primoconnect.activities;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.SimulatedPhone;
import com.quamevan.primoconnect.enums.DrinkType;
import com.quamevan.primoconnect.models.MyDrinkModel;
import com.quamevan.primoconnect.models.PrimoModel;
import com.quamevan.primoconnect.views.controls.SliderCapacityHintControl;
import com.quamevan.primoconnect.views.controls.SliderTemperatureControl;
import com.quamevan.primoconnect.views.dialogs.PrimoAddDrinkDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import simradio.SimulatedPrimo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final SimulatedPhone phone = new SimulatedPhone();

    @After
    public void tearDown() {
        phone.close();
    }

    private static String text(Activity activity, int parent, int id) {
        return ((TextView) activity.findViewById(parent).findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsTheDevicesTemperaturesAndDailyGoal() {
        MainPrimoActivity main = phone.openMainScreen().get();
        assertEquals("8°", text(main, R.id.v_cold_temp_control, R.id.tv_temperature_value));
        assertEquals("95°", text(main, R.id.v_hot_temp_control, R.id.tv_temperature_value));
        // 1250 ml of a 2 L goal.
        assertEquals("2L", text(main, R.id.v_daily_goal_control, R.id.tv_progress_max));
        assertEquals("62%", text(main, R.id.v_daily_goal_control, R.id.tv_progress_value));
    }

    @Test
    public void myDrinksAddListKeepAndDelete() {
        MainPrimoActivity main = phone.openMainScreen().get();
        LinearLayout myDrinks = (LinearLayout) main.findViewById(R.id.v_my_drinks_container);
        LinearLayout dashboardDrinks = (LinearLayout) main.findViewById(R.id.v_drinks_container);
        PrimoAddDrinkDialog dialog = (PrimoAddDrinkDialog) main.findViewById(R.id.v_add_drink_dialog);

        main.findViewById(R.id.ib_add_new_drink).performClick();
        phone.runFor(500);
        assertTrue(dialog.isShown());
        dialog.findViewById(R.id.ib_dialog_confirm).performClick();
        assertEquals(main.getString(R.string.err_msg_validate_drink_name), ShadowToast.getTextOfLatestToast());
        assertEquals(0, myDrinks.getChildCount());
        phone.runFor(100);

        ((EditText) dialog.findViewById(R.id.et_my_drink_name)).setText("Tea");
        dialog.findViewById(R.id.rb_drinks_bottle).performClick();
        ((SliderTemperatureControl) dialog.findViewById(R.id.stc_temp_control)).setProgress(70);
        ((SliderCapacityHintControl) dialog.findViewById(R.id.sch_capacity_control)).setQuantityValue(500);
        dialog.findViewById(R.id.ib_dialog_confirm).performClick();
        phone.runFor(500);

        assertEquals(1, myDrinks.getChildCount());
        assertEquals("Tea", ((TextView) myDrinks.getChildAt(0).findViewById(R.id.tv_my_drink_title)).getText().toString());
        // The dashboard lists it before its add tile.
        assertEquals(2, dashboardDrinks.getChildCount());

        // A restart loads the list that was stored.
        MyDrinkModel kept = new PrimoModel().myDrinks.get(0);
        assertEquals("Tea", kept.title);
        assertEquals(DrinkType.BOTTLE, kept.type);
        assertEquals(70, kept.temperature);
        assertEquals(500, kept.capacity);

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
        new PrimoModel().addNewDrink(tea);
        MainPrimoActivity main = phone.openMainScreen().get();
        final TextView indicator = (TextView) main.findViewById(R.id.v_drinks_command_indicator);

        ((LinearLayout) main.findViewById(R.id.v_drinks_container)).getChildAt(0).performClick();
        phone.runFor(500);
        assertEquals(250, phone.primo.mixQuantity);
        assertEquals(80, phone.primo.mixTemperature);

        assertTrue(phone.liveUntil(() -> indicator.isShown()
                && indicator.getText().toString().equals(main.getString(R.string.DrinkCommand_in_progress)), 5000));
        assertTrue(phone.liveUntil(() -> indicator.isShown()
                && indicator.getText().toString().equals(main.getString(R.string.DrinkCommand_ready)), 5000));
        assertTrue(phone.liveUntil(() -> !indicator.isShown(), 5000));
    }

    @Test
    public void drinksConfigurationSendsWhatTheUserSets() {
        MainPrimoActivity main = phone.openMainScreen().get();
        main.findViewById(R.id.rb_2).performClick();
        phone.runFor(1000);

        release((SeekBar) main.findViewById(R.id.dc_hot_config_control).findViewById(R.id.sb_temperature_value), 87);
        phone.runFor(300);
        release((SeekBar) main.findViewById(R.id.dc_mix_config_control).findViewById(R.id.sb_capacity_value), 20);
        phone.runFor(300);
        release((SeekBar) main.findViewById(R.id.sb_daily_goal_value), 6);
        phone.runFor(300);
        ((CompoundButton) main.findViewById(R.id.sb_include_daily_hot_water)).setChecked(true);
        phone.runFor(300);

        assertEquals(90, phone.primo.config(SimulatedPrimo.HOT_TEMP));
        assertEquals(200, phone.primo.config(SimulatedPrimo.MIX_CUP));
        assertEquals(30, phone.primo.config(SimulatedPrimo.DAILY_TARGET));
        assertEquals(1, phone.primo.config(SimulatedPrimo.INCLUDE_HOT));
    }

    /** The user drags the bar to the progress and lets go. */
    private static void release(SeekBar seekBar, int progress) {
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }
}
