package com.quamevan.primoconnect.tasks;

import android.os.Handler;

import com.quamevan.primoconnect.enums.DeviceState;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.managers.PrimoManager;

import java.util.Timer;
import java.util.TimerTask;

public class BgDisconnectTimerTask {

    private static final int SCREEN_OFF_TIMEOUT = 180000;
    private static BgDisconnectTimerTask sharedInstance;
    private Timer mTimer1;
    private TimerTask mTt1;

    private Handler mTimerHandler;

    public static BgDisconnectTimerTask getInstance() {

        if (sharedInstance == null) {
            sharedInstance = new BgDisconnectTimerTask();
        }

        return sharedInstance;
    }


    /**
     * The Handler binds to the constructing thread's Looper; the first getInstance() call must
     * come from a Looper thread, normally the main one.
     */
    public BgDisconnectTimerTask() {
        mTimerHandler = new Handler();
    }

    public void stopTimer() {

        LogIt.writeToLog("@@ BgDisconnectTimerTask @@ >> TimerTask Stopped");

        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
            mTimer1 = null;
        }
        if (mTt1 != null) {
            mTt1.cancel();
            mTt1 = null;
        }


        // Also drops a disconnect that the Timer already posted but the Handler has not run yet.
        if (mTimerHandler != null) {
            mTimerHandler.removeCallbacksAndMessages(null);
        }

    }

    public void resetTimer() {
        stopTimer();
        startTimer();
    }

    /**
     * Does not stop an earlier timer; call resetTimer() instead when one may be pending, or two
     * disconnects can fire.
     */
    public void startTimer() {
        LogIt.writeToLog("@@ BgDisconnectTimerTask @@ >> TimerTask Started");
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            @Override
            public void run() {

                // The Timer thread only posts the disconnect, so it runs on the Handler's thread
                // rather than on the Timer thread.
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

        // One shot after 180000 ms (3 minutes).
        mTimer1.schedule(mTt1, SCREEN_OFF_TIMEOUT);
    }
}
