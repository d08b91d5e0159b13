package com.quamevan.primoconnect.activities;

import android.app.Activity;
import android.widget.TextView;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.SimulatedPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final SimulatedPhone phone = new SimulatedPhone();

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
}
