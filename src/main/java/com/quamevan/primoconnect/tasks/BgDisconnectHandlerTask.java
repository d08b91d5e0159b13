/*
 * Schedules a disconnect event three minutes ahead on an Android Handler, through one shared
 * instance that callers start, stop or reset. start() posts a new Runnable only when nothing is
 * pending (isStopped set or mHandler null). That Runnable raises PrimoManager's disconnect event
 * with DeviceState.CONNECT unless isStopped is set, and then clears mHandler. stop() removes
 * pending callbacks and drops both references. reset() is stop() followed by start(), so it
 * restarts the full 180000 ms countdown.
 */
package com.quamevan.primoconnect.tasks;

import android.os.Handler;

import com.quamevan.primoconnect.enums.DeviceState;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.managers.PrimoManager;

public class BgDisconnectHandlerTask {

    private static final int DISCONNECT_TIMEOUT = 180000;
    private static BgDisconnectHandlerTask sharedInstance;

    private Handler mHandler;
    private Runnable mRunnable;
    private boolean isStopped;


    /**
     * Created on the first call and returned unchanged on every later call.
     */
    public static BgDisconnectHandlerTask getInstance() {

        if (sharedInstance == null) {
            sharedInstance = new BgDisconnectHandlerTask();
        }

        return sharedInstance;
    }


    public void stop() {
        this.isStopped = true;
        if (mHandler != null) {
            LogIt.writeToLog("@@ BgDisconnectHandlerTask @@ >> Handler Stopped");
            // A null token removes every callback and message this Handler posted, mRunnable
            // included; the next line removes the runnable alone as well.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }

        if (mRunnable != null) {
            mRunnable = null;
        }

    }

    public void reset() {
        stop();
        start();
    }

    public void start() {
        // A second start() while a countdown is pending does nothing and does not extend the
        // timer; reset() is the way to restart it.
        if (this.isStopped || mHandler == null) {
            LogIt.writeToLog("@@ BgDisconnectHandlerTask @@ >> Handler Started");
            this.isStopped = false;
            // new Handler() binds to the calling thread's Looper, so start() needs a thread that
            // has one, and the Runnable later runs on that thread.
            mHandler = new Handler();
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (isStopped) {
                        LogIt.writeToLog("@@ BgDisconnectHandlerTask @@ >> Handler Has Stopped");
                    } else {

                        LogIt.writeToLog("@@ BgDisconnectHandlerTask @@ >> Handler Perform Disconnection");
                        //Disconnect Event
                        PrimoManager.getInstance().disconnectEvent(DeviceState.CONNECT);
                    }
                    // Nothing is pending any more, so the next start() counts again.
                    mHandler = null;
                }
            };

            mHandler.postDelayed(mRunnable, DISCONNECT_TIMEOUT);
        }
    }
}
