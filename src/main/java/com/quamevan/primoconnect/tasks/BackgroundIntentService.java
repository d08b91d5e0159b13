/*
 * Waits on a worker thread for up to three minutes after being started, then has PrimoManager
 * raise a disconnect event with DeviceState.CONNECT unless stop() ran first. onHandleIntent blocks
 * on the LOCK monitor. stop() sets the stopped flag, notifies LOCK to end the wait early and stops
 * the service. onDestroy goes through stop(), so destroying the service also releases a pending
 * wait. If anything in the wait throws, the disconnect event is still raised.
 */
package com.quamevan.primoconnect.tasks;

import android.app.IntentService;
import android.content.Intent;

import com.quamevan.primoconnect.enums.DeviceState;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.managers.PrimoManager;

public class BackgroundIntentService extends IntentService {


    private static final String LOCK = "BackgroundIntentService";
    private static final int DISCONNECT_TIMEOUT = 180000;
    private boolean stopped;

    public BackgroundIntentService() {
        this(BackgroundIntentService.class.getName());
    }

    public BackgroundIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent mIntent) {

        writeToLog("Starting Background IntentService");

        // Cleared for each intent, so a stop() from an earlier run does not suppress this run's
        // disconnect.
        this.stopped = false;

        try {
            synchronized (LOCK) {
                try {
                    // Returns either after 180000 ms (three minutes) or as soon as notifyService()
                    // notifies the same monitor; the stopped flag then tells which of the two
                    // happened.
                    LOCK.wait(DISCONNECT_TIMEOUT);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (this.stopped) {
                writeToLog("Background IntentService Stopped");
            } else {
                PrimoManager.getInstance().disconnectEvent(DeviceState.CONNECT);
                writeToLog("Finishing Background IntentService");
            }
        } catch (Exception e) {
            writeToLog("Error Background IntentService: " + e);
            PrimoManager.getInstance().disconnectEvent(DeviceState.CONNECT);
        }


    }

    protected void writeToLog(final String msg) {
        LogIt.writeToLog("@@ BackgroundIntentService @@ >>> " + msg);
    }

    public void stop() {
        this.stopped = true;
        notifyService();
        stopSelf();
    }

    private void notifyService() {
        synchronized (LOCK) {
            LOCK.notify();
        }
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }
}
