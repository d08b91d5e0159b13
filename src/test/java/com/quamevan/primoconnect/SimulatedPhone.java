package com.quamevan.primoconnect;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.quamevan.primoconnect.activities.MainPrimoActivity;
import com.quamevan.primoconnect.activities.PrimoDiscoveryActivity;
import com.quamevan.primoconnect.logic.otto.AppBus;
import com.quamevan.primoconnect.managers.PrimoManager;
import com.squareup.otto.Subscribe;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import simradio.Radio;
import simradio.SimulatedPrimo;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone the tests run the app on: Bluetooth on, the app's permissions granted, and a
 * simulated Primo, already paired, that the tests put in range or leave out.
 */
public class SimulatedPhone {

    /**
     * Its address is the one the constructor pairs with the adapter.
     */
    public final SimulatedPrimo primo = new SimulatedPrimo("Primo-SIM", "00:11:22:33:44:55", -60);
    /**
     * Filled only after listen(). State changes are stored as the state itself, other events as
     * the event.
     */
    public final List<Object> events = new ArrayList<>();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private boolean listening;

    public SimulatedPhone() {
        // Reset first, so this test starts without an earlier test's manager or devices in range.
        PrimoManager.destroy();
        Radio.clear();
        // The bus outlives a test's application: no subscriber of an earlier test stays on it.
        ((java.util.Map<?, ?>) ReflectionHelpers.getField(AppBus.getBus(), "handlersByType")).clear();
        // The app's settings are read anew from this run's application, as on a new start.
        ReflectionHelpers.setStaticField(SPAppSettings.class, "mSharedInstance", null);
        // Granted up front, so the app finds the permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(primo.address);
        shadowOf(device).setName(primo.name);
        // Bonded, so the app sees the Primo as already paired.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        // Location is reported on, as it would be on a phone ready to scan.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    public SimulatedPhone primoInRange() {
        // Returns this so calls can be chained.
        Radio.add(primo);
        return this;
    }

    /** Lets the app's main looper run for the given time, as it would on the phone. */
    public void runFor(long millis) {
        // Advances in 10 ms steps, so timers due in between run in order and whatever they post
        // gets its turn. runFor(25) advances 30 ms, since the loop rounds up.
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Lets the given time pass for real too, for the app's polling tasks that run on their own
     * threads.
     */
    public void liveFor(long millis) throws InterruptedException {
        // Each step advances both looper time and real time by about 10 ms.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            runFor(10);
            Thread.sleep(10);
        }
    }

    /** Lets time pass for real until the condition holds, for at most the given time. */
    public boolean liveUntil(java.util.concurrent.Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // Checked before any waiting, so a condition that already holds returns true at once. It
        // is checked every 50 ms of real time, so the wait can overshoot the limit by about one
        // step.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            liveFor(50);
        }
        return true;
    }

    /**
     * Starts the app at its launcher screen, lets it connect to the Primo, and opens the main
     * screen that the discovery screen starts.
     */
    public ActivityController<MainPrimoActivity> openMainScreen() {
        primoInRange();
        ActivityController<PrimoDiscoveryActivity> discovery = start(Robolectric.buildActivity(PrimoDiscoveryActivity.class));
        runFor(5000);
        Intent next = shadowOf(discovery.get()).getNextStartedActivity();
        // The discovery screen finishes as the main screen opens.
        discovery.pause().stop();
        screens.remove(discovery);
        // Built from the intent the discovery screen started, so it gets whatever extras that
        // intent carries.
        ActivityController<MainPrimoActivity> main = start(Robolectric.buildActivity(MainPrimoActivity.class, next));
        runFor(3000);
        return main;
    }

    /** Starts a screen; close() stops it at the end of the test, so the test leaves it resumed. */
    public <T extends android.app.Activity> ActivityController<T> start(ActivityController<T> screen) {
        screens.add(screen);
        // setup() runs the screen through create, start, resume and visible.
        return screen.setup();
    }

    /**
     * Stops the screens the test started and the app's polling tasks, so that nothing of this
     * test reaches the next one.
     */
    public void close() {
        // Stops the polling tasks, whose threads would otherwise keep running past the end of the
        // test.
        PrimoManager.getInstance().clearAllRunningTasks();
        for (ActivityController<?> screen : screens) {
            screen.pause().stop();
        }
        // Otto throws on unregistering an object that was never registered, so this only runs
        // after listen().
        if (listening) {
            AppBus.getBus().unregister(this);
        }
    }

    /** Records the events posted on the app's bus while the test runs. */
    public SimulatedPhone listen() {
        AppBus.getBus().register(this);
        listening = true;
        return this;
    }

    @Subscribe
    public void on(com.quamevan.primoconnect.logic.otto.events.OnCommunicationStateChangedBusEvent event) {
        // Records the state itself rather than the event, so tests can compare states directly.
        events.add(event.getCommunicationState());
    }

    @Subscribe
    public void on(com.quamevan.primoconnect.otto.events.primomodel.OnDashboardUpdatedBusEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(com.quamevan.primoconnect.otto.events.primomodel.OnSettingsUpdatedBusEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(com.quamevan.primoconnect.otto.events.primomodel.OnBeverageSettingsUpdatedBusEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(com.quamevan.primoconnect.otto.events.primomodel.OnAlarmClocksUpdatedBusEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(com.quamevan.primoconnect.otto.events.primomodel.OnFWVersionUpdatedBusEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(com.quamevan.primoconnect.otto.events.OnOperationProgressUpdateBusEvent event) {
        events.add(event);
    }

    /**
     * True if any recorded event is of this class or a subclass of it.
     */
    public boolean posted(Class<?> eventClass) {
        for (Object event : events) {
            if (eventClass.isInstance(event)) {
                return true;
            }
        }
        return false;
    }
}
