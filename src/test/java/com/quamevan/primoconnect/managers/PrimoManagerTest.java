/*
 * Runs the PrimoManager singleton against a simulated device and radio. The connect helper puts
 * the device in range, scans, and runs 1000 ms of simulated time. Each test then calls manager
 * methods and checks the model, the device's stored config, or the events the listening phone
 * recorded. A small AOperation subclass drives a BLEOperationManager directly to check how its
 * queue behaves after stop.
 */
package com.quamevan.primoconnect.managers;

import com.quamevan.primoconnect.SimulatedPhone;
import com.quamevan.primoconnect.enums.DeviceState;
import com.quamevan.primoconnect.logic.communication.enums.CommunicationState;
import com.quamevan.primoconnect.logic.framework.AOperation;
import com.quamevan.primoconnect.logic.framework.protocols.OperationState;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetDailyTargetRequest;
import com.quamevan.primoconnect.logic.protocol.enums.ChildLockMode;
import com.quamevan.primoconnect.models.PrimoModel;
import com.quamevan.primoconnect.otto.events.OnOperationProgressUpdateBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnAlarmClocksUpdatedBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnBeverageSettingsUpdatedBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnDashboardUpdatedBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnFWVersionUpdatedBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnSettingsUpdatedBusEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import simradio.Radio;
import simradio.SimulatedPrimo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrimoManagerTest {

    /**
     * listen() returns the phone itself, whose events list and posted check the tests read.
     */
    private final SimulatedPhone phone = new SimulatedPhone().listen();

    @After
    public void tearDown() {
        phone.close();
    }

    /**
     * Returns the singleton after the scan has had 1000 ms of simulated time to connect.
     */
    private PrimoManager connect() {
        phone.primoInRange();
        PrimoManager.getInstance().scan();
        phone.runFor(1000);
        return PrimoManager.getInstance();
    }

    private PrimoModel model() {
        return PrimoManager.getInstance().getPrimoModel();
    }

    @Test
    public void scanConnectsToThePairedPrimoInRange() {
        connect();
        assertTrue(phone.events.contains(CommunicationState.connected));
        assertEquals("Primo-SIM", model().deviceInfo.realName);
        // The name and address are the simulated device's fixed values.
        assertEquals("00:11:22:33:44:55", model().deviceInfo.address);
        assertTrue(model().deviceInfo.paired);
    }

    @Test
    public void scanWithNothingInRangeEndsInConnectionFailed() {
        PrimoManager.getInstance().scan();
        // With nothing in range, 12000 ms lets the scan run out and report failure.
        phone.runFor(12000);
        assertTrue(phone.events.contains(CommunicationState.connectionFailed));
        assertFalse(phone.events.contains(CommunicationState.connected));
    }

    @Test
    public void initialErrorSampleNamesTheDevicesError() {
        connect().initialErrorSample();
        phone.runFor(500);
        // -1 means the device reported no error.
        assertEquals(-1, model().errorIndex);

        phone.primo.errorBits = 1 << 4;
        PrimoManager.getInstance().initialErrorSample();
        phone.runFor(500);
        // Error bit 4 gives errorIndex 5, one more than the bit position.
        assertEquals(5, model().errorIndex);
    }

    @Test
    public void loadsBringTheDevicesValuesIntoTheModel() {
        PrimoManager manager = connect();
        phone.primo.store(SimulatedPrimo.CHILD_LOCK, 1);
        // Values are stored on the device first, so the loads below have something to bring into
        // the model.
        phone.primo.store(SimulatedPrimo.ENERGY_SAVING, 30);
        manager.loadDashboard();
        manager.loadSettings();
        manager.loadBeverageSettings();
        manager.loadAlarmsClock();
        manager.loadFWVersions();
        // All five loads are queued before any time runs, and 2000 ms lets them all finish.
        phone.runFor(2000);

        assertTrue(phone.posted(OnDashboardUpdatedBusEvent.class));
        assertEquals(95, model().hotTemperature);
        assertEquals(8, model().coldTemperature);
        assertEquals(1250, model().waterConsumed);
        // The model keeps the daily target in litres as a float, while water consumed is in ml.
        assertEquals(2.0f, model().dailyTarget, 0.001f);
        assertEquals(98, model().boilingTemperatureMax);

        assertTrue(phone.posted(OnSettingsUpdatedBusEvent.class));
        assertEquals(ChildLockMode.ON, model().settings.getChildLockMode());
        assertEquals(30, model().settings.getEnergySaving());

        assertTrue(phone.posted(OnBeverageSettingsUpdatedBusEvent.class));
        assertEquals(95, model().beverageSettings.getTempHotWater());
        assertEquals(40, model().beverageSettings.getTempMixWater());
        assertEquals(6, model().beverageSettings.getTempColdWater());
        assertEquals(150, model().beverageSettings.getCupSizeMixWater());

        assertTrue(phone.posted(OnAlarmClocksUpdatedBusEvent.class));
        assertEquals("07:00", model().alarmClocks.alarmClock1.getFormatTime());

        assertTrue(phone.posted(OnFWVersionUpdatedBusEvent.class));
        assertEquals("1.0.0", model().fwVersions.getFwVersion());
        assertEquals("1.0.0.0", model().fwVersions.getFwConnVersion());
    }

    @Test
    public void valuesSetAreReadBackFromTheDevice() {
        PrimoManager manager = connect();
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 7);
        time.set(Calendar.MINUTE, 45);
        // The request writes 30 to the device, which reads back into the model as 3.0.
        manager.setParameters(new SetDailyTargetRequest(30));
        // Alarm index 0 is read back below as alarmClock1.
        manager.setAlarmClock(0, time.getTime());
        phone.runFor(500);
        assertEquals(30, phone.primo.config(SimulatedPrimo.DAILY_TARGET));

        // The model is cleared so the values checked below can only have come from the device.
        manager.clearModel();
        manager.loadDashboard();
        manager.loadAlarmsClock();
        phone.runFor(1000);
        assertEquals(3.0f, model().dailyTarget, 0.001f);
        assertEquals("07:45", model().alarmClocks.alarmClock1.getFormatTime());
        assertTrue(model().alarmClocks.alarmClock1.isOn);
        // Only the alarm that was set is on.
        assertFalse(model().alarmClocks.alarmClock2.isOn);
    }

    @Test
    public void disconnectEventTellsTheDeviceAndDropsTheLink() throws InterruptedException {
        connect().disconnectEvent(DeviceState.DISCONNECT);
        phone.runFor(500);
        assertEquals(1, phone.primo.config(SimulatedPrimo.DISCONNECT_EVENT));

        // The app drops the link 3 s later, from its own timer thread.
        Thread.sleep(3300);
        phone.runFor(500);
        assertTrue(phone.events.contains(CommunicationState.disconnected));
        assertTrue(PrimoManager.getInstance().isDeviceDisconnected());
    }

    /** An operation whose answer the test gives. */
    private static class Reading extends AOperation {
        @Override
        protected void clean() {
        }

        void answer() {
            // Marks the operation done, as a device answer would.
            completed();
        }
    }

    @Test
    public void stoppingTheQueueStopsItsRunningOperation() {
        // A queue of its own, separate from the one the manager already holds.
        BLEOperationManager queue = new BLEOperationManager(PrimoManager.getInstance());
        Reading running = new Reading();
        Reading next = new Reading();
        Reading third = new Reading();
        queue.enqueueOperation(running);
        queue.stop();
        // Stopping the queue sets the operation that was running to stopped.
        assertEquals(OperationState.stopped, running.getState());
        // After the stop, the next operation enqueued becomes the queue's new head.
        queue.enqueueOperation(next);
        // The stopped one's answer was already on its way: the queue keeps its new head.
        running.answer();
        queue.enqueueOperation(third);
        // The late answer left next running, and third waits behind it as notReady.
        assertEquals(OperationState.started, next.getState());
        assertEquals(OperationState.notReady, third.getState());
    }

    @Test
    public void aLostLinkFailsTheRequestsAndIsReported() {
        PrimoManager manager = connect();
        Radio.remove(phone.primo);
        // Events are cleared after the link drops, so only what follows is counted.
        phone.events.clear();
        manager.loadDashboard();
        manager.loadFWVersions();
        phone.runFor(1000);
        assertTrue(phone.events.contains(CommunicationState.disconnected));
        assertFalse(phone.posted(OnDashboardUpdatedBusEvent.class));
        assertFalse(phone.posted(OnFWVersionUpdatedBusEvent.class));
        // Each request is answered as failed, so both operations end: none waits for good.
        int ended = 0;
        for (Object event : phone.events) {
            // Counts progress events that mark an operation ending, not starting.
            if (event instanceof OnOperationProgressUpdateBusEvent && !((OnOperationProgressUpdateBusEvent) event).isStart()) {
                ended++;
            }
        }
        // At least two, one for each of the two loads.
        assertTrue("operations ended: " + ended, ended >= 2);
    }
}
