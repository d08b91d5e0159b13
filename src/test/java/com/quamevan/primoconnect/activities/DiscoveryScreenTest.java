/*
 * Drives the discovery screen on a simulated phone and device and checks each of its three
 * outcomes. A device in range with no error leads on to the main screen. A device that reports an
 * error shows an error dialog whose button disconnects. With nothing in range, the screen ends in
 * the no-result status with the video guide link visible. Each test builds the activity through
 * phone.start, advances time with runFor, and then inspects the activity or the device's stored
 * config.
 */
package com.quamevan.primoconnect.activities;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.SimulatedPhone;
import com.quamevan.primoconnect.enums.BTState;
import com.quamevan.primoconnect.managers.PrimoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import simradio.SimulatedPrimo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryScreenTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own SimulatedPhone.
     */
    private final SimulatedPhone phone = new SimulatedPhone();
    private ActivityController<PrimoDiscoveryActivity> discovery;

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        phone.close();
    }

    @Test
    public void connectsAndOpensTheMainScreenOnTheDashboard() {
        // The device is put in range before the activity starts, so it can be found as soon as the
        // screen looks for it.
        phone.primoInRange();
        discovery = phone.start(Robolectric.buildActivity(PrimoDiscoveryActivity.class));
        // 5000 ms of simulated time is enough for discovery and connection to finish.
        phone.runFor(5000);

        // getNextStartedActivity returns the intent the activity started, or null if it started
        // none; the class names are compared to check the target screen.
        Intent next = shadowOf(discovery.get()).getNextStartedActivity();
        assertEquals(MainPrimoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aDeviceErrorShowsTheErrorDialogWhoseButtonDisconnects() throws InterruptedException {
        // Sets bit 2 of the device's error word before the device comes in range, so the error is
        // there from the first contact.
        phone.primo.errorBits = 1 << 2;
        phone.primoInRange();
        discovery = phone.start(Robolectric.buildActivity(PrimoDiscoveryActivity.class));
        phone.runFor(5000);

        // The dialog is found by its fragment tag in the activity's support fragment manager; the
        // cast fails if something else holds that tag.
        DialogFragment dialog = (DialogFragment) discovery.get().getSupportFragmentManager().findFragmentByTag("PrimoErrorDialog");
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        assertTrue(alert.isShowing());
        // No next activity means the error kept the screen from moving on to the main screen.
        assertNull(shadowOf(discovery.get()).getNextStartedActivity());

        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        phone.runFor(500);
        // config reads what the app last wrote for that parameter; a value of 1 means the
        // disconnect event reached the device.
        assertEquals(1, phone.primo.config(SimulatedPrimo.DISCONNECT_EVENT));
        // The app drops the link 3 s later, from its own timer thread.
        phone.liveFor(3500);
        assertTrue(PrimoManager.getInstance().isDeviceDisconnected());
    }

    @Test
    public void withNothingInRangeItEndsInNoDeviceAndShowsTheVideoGuide() {
        discovery = phone.start(Robolectric.buildActivity(PrimoDiscoveryActivity.class));
        // 15000 ms is three times the 5000 ms used when a device is found, which gives the search
        // time to give up.
        phone.runFor(15000);

        TextView status = (TextView) discovery.get().findViewById(R.id.tv_control_status);
        // The status text is compared with the string value of BTState.NO_RESULT, not with a
        // resource string.
        assertEquals(BTState.NO_RESULT.getValue(), status.getText().toString());
        assertEquals(View.VISIBLE, discovery.get().findViewById(R.id.tv_video_guide_link).getVisibility());
        assertNull(shadowOf(discovery.get()).getNextStartedActivity());
    }
}
