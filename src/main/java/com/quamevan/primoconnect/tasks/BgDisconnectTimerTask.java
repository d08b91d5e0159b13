/*
 * Raises PrimoManager's disconnect event with DeviceState.CONNECT three minutes after
 * startTimer(), through a java.util.Timer whose task hands the work to a Handler. The Handler is
 * created in the constructor, so the event runs on the thread that first built the shared
 * instance. stopTimer() cancels the Timer, its task and anything already posted to that Handler.
 * resetTimer() restarts the 180000 ms countdown from zero.
 */
package com.quamevan.primoconnect.tasks;

import android.os.Handler;

import com.quamevan.primoconnect.enums.DeviceState;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.managers.PrimoManager;

import java.util.Timer;
import java.util.TimerTask;

public class BgDisconnectTimerTask {

    private static final int DISCONNECT_TIMEOUT = 180000;
    private static BgDisconnectTimerTask sharedInstance;
    private Timer mTimer;
    private TimerTask mTimerTask;

    private Handler mTimerHandler;

    public static BgDisconnectTimerTask getInstance() {

        if (sharedInstance == null) {
            sharedInstance = new BgDisconnectTimerTask();
        }

        return sharedInstance;
    }


    public BgDisconnectTimerTask() {
        // Binds to the constructing thread's Looper, so getInstance() must first be called on a
        // thread that has one.
        mTimerHandler = new Handler();
    }

    public void stopTimer() {

        LogIt.writeToLog("@@ BgDisconnectTimerTask @@ >> TimerTask Stopped");

        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }


        if (mTimerHandler != null) {
            // Also drops a disconnect that the Timer already posted but the Handler has not yet
            // run.
            mTimerHandler.removeCallbacksAndMessages(null);
        }

    }

    public void resetTimer() {
        stopTimer();
        startTimer();
    }

    public void startTimer() {
        LogIt.writeToLog("@@ BgDisconnectTimerTask @@ >> TimerTask Started");
        // Each call creates a new Timer thread without cancelling an earlier one; resetTimer()
        // calls stopTimer() first for that reason.
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {

                // The Timer thread only posts the work; the disconnect itself runs on the
                // Handler's thread.
                mTimerHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        LogIt.writeToLog("@@ BgDisconnectTimerTask @@ >> TimerTask Perform Disconnection");

                        //Disconnect Event
                        PrimoManager.getInstance().disconnectEvent(DeviceState.CONNECT);

                    }
                });
            }
        };

        mTimer.schedule(mTimerTask, DISCONNECT_TIMEOUT);
    }
}
