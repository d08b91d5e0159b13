/*
 * Polls PrimoManager for mix status on an AsyncTask thread. Each round sleeps mInterval (1000 ms
 * unless updateInterval() changes it), executes DataResultType.mixStatusResult when not paused,
 * and then waits on LOCK for up to 15 s or until notifyTask(). pause() and resume() control only
 * the execute step. stop() ends the loop after the current sleep.
 */
package com.quamevan.primoconnect.tasks;

import android.os.AsyncTask;

import com.quamevan.primoconnect.enums.DataResultType;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.managers.PrimoManager;

public class OperationMixAsyncTask extends AsyncTask<Void, Integer, Void> {

    /**
     * A static string literal, which Java interns, so every instance of this class waits and
     * notifies on the same monitor, and notifyTask() on one instance can wake another instance's
     * wait.
     */
    private static final String LOCK = "OperationMixAsyncTask";
    private int mInterval = 1000;
    private volatile boolean mPause = false;
    private volatile boolean mRun = true;
    private volatile boolean mCanceled;

    public boolean isPause() {
        return mPause;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    protected Void doInBackground(Void... params) {

        while (mRun) {

            try {
                // Sleeping first delays the first execution by one interval.
                Thread.sleep(mInterval);
            } catch (InterruptedException e) {
            }

            if (!mPause) {
                LogIt.writeToLog("Task running >>> " + DataResultType.mixStatusResult);
                PrimoManager.getInstance().executeTask(DataResultType.mixStatusResult);

                synchronized (LOCK) {
                    try {
                        // Capped at 15000 ms, so polling resumes even when no notify arrives.
                        LOCK.wait(15000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt ends the task only once stop() has set mCanceled.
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
        mPause = true;
    }

    public void resume() {
        mPause = false;
    }

    public void stop(boolean interrupt) {
        mRun = false;
        mCanceled = true;
        mPause = true;

        notifyTask();
    }

    public void updateInterval(int _interval) {
        // Read at the next sleep; the notify ends a current wait so that this sleep begins right
        // away.
        mInterval = _interval;
        notifyTask();
    }

    public synchronized void notifyTask() {
        synchronized (LOCK) {
            LOCK.notify();
        }
    }

}
