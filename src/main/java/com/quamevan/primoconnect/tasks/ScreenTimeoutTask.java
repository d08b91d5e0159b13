/*
 * Keeps the current activity's screen on for two minutes after each startTimer() and then lets it
 * turn off. It adds FLAG_KEEP_SCREEN_ON to the window and clears the flag when a java.util.Timer
 * fires. The Timer thread posts the clearing step to a Handler created with the shared instance,
 * so the window change runs on that Handler's thread. resetTimer() restarts the 120000 ms period,
 * and stopTimer() cancels it and clears the flag at once.
 */
package com.quamevan.primoconnect.tasks;

import android.os.Handler;
import android.view.WindowManager;

import com.quamevan.primoconnect.PrimoApp;

import java.util.Timer;
import java.util.TimerTask;

public class ScreenTimeoutTask {

    private static final int SCREEN_OFF_TIMEOUT = 120000;
    private static ScreenTimeoutTask sharedInstance;
    private Timer mTimer;
    private TimerTask mTimerTask;

    private Handler mTimerHandler;

    public static ScreenTimeoutTask getInstance() {

        if (sharedInstance == null) {
            sharedInstance = new ScreenTimeoutTask();
        }

        return sharedInstance;
    }


    public ScreenTimeoutTask() {
        // Binds to the constructing thread's Looper; since window flags belong on the UI thread,
        // the instance needs to be created there first.
        mTimerHandler = new Handler();
    }

    public void stopTimer() {

        // The whole block, including clearing the flag, is skipped when no Timer exists, so
        // stopTimer() before any startTimer() changes nothing.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
            mTimerTask = null;

            if (mTimerHandler != null) {
                mTimerHandler.removeCallbacksAndMessages(null);
            }

            if (PrimoApp.getSharedInstance().getActivity() != null) {
                PrimoApp.getSharedInstance().getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }

    }

    public void resetTimer() {
        stopTimer();
        startTimer();
    }

    public void startTimer() {
        mTimer = new Timer();

        mTimerTask = new TimerTask() {
            @Override
            public void run() {

                // The window flag is cleared only through this Handler post, never on the Timer
                // thread.
                mTimerHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // The activity is looked up again when the timer fires, so if no activity
                        // is set at that point, nothing is changed.
                        if (PrimoApp.getSharedInstance().getActivity() != null) {
                            PrimoApp.getSharedInstance().getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }

                    }
                });
            }
        };


        // Without an activity the flag is not set and the task is never scheduled, so no clearing
        // runs later.
        if (PrimoApp.getSharedInstance().getActivity() != null) {
            PrimoApp.getSharedInstance().getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            mTimer.schedule(mTimerTask, SCREEN_OFF_TIMEOUT);
        }
    }
}
