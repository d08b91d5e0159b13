/*
 * Repeatedly asks PrimoManager to execute one kind of data request on an AsyncTask background
 * thread until stop() is called. Each round sleeps mInterval and then, unless paused, runs the
 * request and waits on LOCK for up to 15 s. notifyTask(), which updateInterval() and stop() also
 * call, ends that wait early. pause() and resume() only toggle a volatile flag, so a paused task
 * keeps sleeping and looping without executing anything.
 */
package com.quamevan.primoconnect.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.quamevan.primoconnect.enums.DataResultType;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.managers.PrimoManager;
import com.quamevan.primoconnect.utilities.ConstUtils;

public class OperationAsyncTask extends AsyncTask<Void, Integer, Void> {

    private final Object LOCK = new Object();
    private DataResultType mOperationType;
    /**
     * Fallback of 3000 ms, used when the operation type has no case in getIntervalByType().
     */
    private int mInterval = 3000;
    private volatile boolean mPause;
    private volatile boolean mRun;
    private volatile boolean mCanceled;

    public OperationAsyncTask(DataResultType _operationType) {

        this.mOperationType = _operationType;
        // Must run after mOperationType is assigned, because the switch reads it; a null type
        // makes the switch throw NullPointerException.
        this.mInterval = getIntervalByType();
        this.mRun = true;
        this.mPause = false;

    }

    public boolean isPause() {
        return mPause;
    }

    // Interval based on the type of task
    private int getIntervalByType() {
        switch (mOperationType) {
            case errorResult:
                return ConstUtils.PRIMO_LOAD_ERROR_TASK_INTERVAL;
            case statusResult:
                return ConstUtils.PRIMO_LOAD_STANDARD_STATUS_TASK_INTERVAL;
            case waterConsumeResult:
                return ConstUtils.PRIMO_LOAD_WATER_CONSUME_TASK_INTERVAL;
            case mixStatusResult:
                return ConstUtils.PRIMO_LOAD_MIX_STATUS_TASK_INTERVAL;
            default:
                return mInterval;
        }
    }


    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    protected Void doInBackground(Void... params) {

        while (mRun) {

            try {
                // The sleep comes first, so the first request goes out one interval after the task
                // starts; an interrupt only cuts the sleep short.
                Thread.sleep(mInterval);
            } catch (InterruptedException e) {
            }

            if (!mPause) {
                LogIt.writeToLog("Task running >>> " + mOperationType);
                PrimoManager.getInstance().executeTask(mOperationType);

                synchronized (LOCK) {
                    try {
                        // Bounded to 15000 ms, so the loop continues even if notifyTask() is never
                        // called.
                        LOCK.wait(15000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt during the wait ends the task only when stop() has already
                        // set mCanceled; otherwise the loop goes on.
                        if (mCanceled) {
                            return null;
                        }
                    }
                }
            }


        }
        return null;
    }


    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }


    public void pause() {
        LogIt.writeToLog(">>> OperationTask: " + mOperationType + " PAUSE", Log.DEBUG);
        mPause = true;
    }

    public void resume() {
        LogIt.writeToLog(">>> OperationTask: " + mOperationType + " RESUME", Log.DEBUG);
        mPause = false;
    }

    public void stop(boolean interrupt) {
        mRun = false;
        mCanceled = true;
        // If the loop is sleeping, this flag makes it skip the execute step when it wakes, and the
        // cleared mRun then ends it.
        mPause = true;

        notifyTask();
    }

    public void updateInterval(int _interval) {
        // The new value is read at the next sleep; the notify ends a wait in progress so that this
        // sleep starts sooner.
        this.mInterval = _interval;
        notifyTask();
    }

    public synchronized void notifyTask() {
        synchronized (LOCK) {
            // notify wakes at most one waiter, which is enough here because LOCK is private to
            // this instance and only its loop waits on it.
            LOCK.notify();
        }
    }

}
