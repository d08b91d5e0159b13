package com.quamevan.primoconnect.views;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.SimulatedPhone;
import com.quamevan.primoconnect.managers.PrimoManager;
import com.quamevan.primoconnect.tasks.ProgressWaveTask;
import com.quamevan.primoconnect.views.controls.DrinkConfigItemControl;
import com.quamevan.primoconnect.views.controls.PrimoMainControl;

import org.apache.commons.lang3.ArrayUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app's own controls, built from a layout that leaves out their optional attributes, or in
 * code.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    /** The app's manager and bus as a new start has them. */
    private final SimulatedPhone phone = new SimulatedPhone();
    /**
     * Robolectric's application, so views get the app's resources and attributes without a device.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void numberPickersCountWithTheirButtonsAndShowNoNullSymbol() {
        // From a layout with no symbol, and used with no setEnabled call.
        CustomNumberPicker fromLayout = new CustomNumberPicker(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cnpMaxValue, "12").addAttribute(R.attr.cnpMinValue, "1")
                .addAttribute(R.attr.cnpMultBy, "15").build());
        // One click of bt_plus must give 30, and the shown text must be exactly "30", with nothing
        // added around the number.
        fromLayout.findViewById(R.id.bt_plus).performClick();
        assertEquals(30, fromLayout.getValue());
        assertEquals("30", ((TextView) fromLayout.findViewById(R.id.tv_value)).getText().toString());

        // Built in code with no multiplier set: values count one to one.
        CustomNumberPicker inCode = new CustomNumberPicker(context);
        inCode.setMaxValue(12);
        inCode.setMultValue(5);
        // The expected 5 ties the value to the multiplier set just before it.
        assertEquals(5, inCode.getValue());
    }

    @Test
    public void anImageFromALayoutShowsTheStateTheLayoutGives() {
        ImageViewState bottle = new ImageViewState(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.src, "@drawable/selector_drink_type")
                .addAttribute(R.attr.image_state, "3").build());
        // The layout's "3" must turn into image_state3 on the drawable's state.
        assertTrue(ArrayUtils.contains(bottle.getDrawable().getState(), R.attr.image_state3));
    }

    @Test
    public void aDrinkRowBuiltInCodeHasTheWholeTemperatureScale() {
        DrinkConfigItemControl row = new DrinkConfigItemControl(context);
        assertEquals(100, ((SeekBar) row.findViewById(R.id.sb_temperature_value)).getMax());
    }

    @Test
    public void aNewWaveProgressEndsTheOneBeforeIt() throws InterruptedException {
        PrimoManager.getInstance().getPrimoModel().boilingTemperature = 98;
        PrimoMainControl control = new PrimoMainControl(context);
        control.startProgress();
        // Read by reflection: renaming mProgressTask breaks this test only when it runs.
        ProgressWaveTask first = ReflectionHelpers.getField(control, "mProgressTask");
        // A cold reading puts the control back to idle while the wave still runs.
        control.setExtraHotState(20, false);
        control.startProgress();
        first.join(5000);
        // Taken before the teardowns, so their own stopping of the thread can't make the check
        // pass.
        boolean firstStillRuns = first.isAlive();
        // Both waves are stopped before the assert, so no thread outlives a failing test.
        first.tearDown();
        control.tearDownProgress();
        assertFalse(firstStillRuns);
    }
}
