/*
 * Checks that every layout the code inflates is reachable through a live screen. One stored drink
 * is seeded so the my-drinks list has a row to bind. The main screen is then opened through the
 * simulated phone, and each listed id must resolve to a view. The settings and web view screens
 * are started in turn, and one key view is looked up in each.
 */
package com.quamevan.primoconnect.activities;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.SimulatedPhone;
import com.quamevan.primoconnect.enums.DrinkType;
import com.quamevan.primoconnect.models.MyDrinkModel;
import com.quamevan.primoconnect.models.PrimoModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/**
 * Every layout the code inflates, through the screen or control that inflates it: a missing id
 * or a view of the wrong class makes its binder throw.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * A fresh phone for each test instance; tearDown closes it.
     */
    private final SimulatedPhone phone = new SimulatedPhone();

    @After
    public void tearDown() {
        phone.close();
    }

    @Test
    public void everyScreenAndControlInflates() {
        MyDrinkModel drink = new MyDrinkModel();
        drink.type = DrinkType.SOUP_PAN;
        drink.title = "Soup";
        drink._id = "soup";
        // With one drink stored, the my-drinks list binds a row, which puts row-only views such as
        // ib_delete_action into the screen's view tree.
        new PrimoModel().addNewDrink(drink);

        MainPrimoActivity main = phone.openMainScreen().get();
        int[] mainLayouts = {R.id.toolbar, R.id.left_iv_progress_loader, R.id.v_bottom_nav_menu, R.id.rg_nav_tabs,
                R.id.v_add_drink_dialog, R.id.rg_drinks_types, R.id.v_daily_goal_control, R.id.pb_daily_goal,
                R.id.v_cold_temp_control, R.id.v_layers_container, R.id.v_primo_main_control, R.id.v_progress_wave_view,
                R.id.v_add_drink_control, R.id.iv_my_drink_image, R.id.v_drinks_command_indicator,
                R.id.dc_hot_config_control, R.id.stc_drink_config_temperature, R.id.sb_temperature_value,
                R.id.stc_drink_config_capacity, R.id.sb_capacity_value, R.id.v_my_drinks_container,
                R.id.stc_temp_full_control, R.id.ib_delete_action};
        for (int id : mainLayouts) {
            // The resource entry name is the assertion message, so a failure names the id that was
            // not found.
            assertNotNull(main.getResources().getResourceEntryName(id), main.findViewById(id));
        }

        PrimoSettingsActivity settings = phone.start(Robolectric.buildActivity(PrimoSettingsActivity.class)).get();
        // tv_value is looked up inside the energy-saving control, not across the whole screen, so
        // that control's own inner layout is the one being checked.
        assertNotNull(settings.findViewById(R.id.cp_energy_saving_value).findViewById(R.id.tv_value));
        // The web view screen is started with no intent extras; only its wv_page view is checked.
        assertNotNull(phone.start(Robolectric.buildActivity(PrimoWebViewActivity.class)).get().findViewById(R.id.wv_page));
    }
}
