/*
 * Polls mix status on a plain Thread, with the same loop as the AsyncTask-based mix poller. Each
 * round sleeps mInterval, executes DataResultType.mixStatusResult unless paused, and then waits on
 * LOCK for up to 15 s or until notifyTask(). pauseTask() and resumeTask() control the execute
 * step, and stop() ends the loop.
 */
package com.quamevan.primoconnect.tasks;

import com.quamevan.primoconnect.enums.DataResultType;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.managers.PrimoManager;

public class OperationMixDrinkTask extends Thread {

    /**
     * An interned literal, so all instances share this monitor, and a notify from any of them can
     * end another's wait.
     */
    private static final String LOCK = "OperationMixDrinkTask";
    private int mInterval = 1000;
    private volatile boolean mPause = false;
    private volatile boolean mRun = true;
    private volatile boolean mCanceled;

    public boolean isPause() {
        return mPause;
    }

    @Override
    public void run() {

        while (mRun) {

            try {
                // Sleeping first delays the first execution by one interval, 1000 ms by default.
                Thread.sleep(mInterval);
            } catch (InterruptedException e) {
            }

            if (!mPause) {
                LogIt.writeToLog("Task running >>> " + DataResultType.mixStatusResult);
                PrimoManager.getInstance().executeTask(DataResultType.mixStatusResult);

                synchronized (LOCK) {
                    try {
                        LOCK.wait(15000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Returns only if stop() set mCanceled before the interrupt; any other
                        // interrupt falls through to the next round.
                        if (mCanceled) {
                            return;
                        }
                    }
                }
            }

        }
    }

    public void pauseTask() {
        mPause = true;
    }

    public void resumeTask() {
        mPause = false;
    }

    public void stop(boolean interrupt) {
        // mRun ends the loop, mPause skips an execution that would otherwise follow the current
        // sleep, and the notify releases a pending wait.
        mRun = false;
        mCanceled = true;
        mPause = true;

        notifyTask();
    }

    public void updateInterval(int _interval) {
        mInterval = _interval;
        notifyTask();
    }

    public synchronized void notifyTask() {
        synchronized (LOCK) {
            LOCK.notify();
        }
    }

}
