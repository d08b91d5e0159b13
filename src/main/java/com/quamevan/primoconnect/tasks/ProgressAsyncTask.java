/*
 * Animates a BeerProgressView up and down between 10 and 100 from a background loop, then settles
 * it at 50 once stopped. onPreExecute reads the view's current level as the starting point.
 * doInBackground publishes one step every 50 ms, and onProgressUpdate applies it to the view on
 * the UI thread and records it in currentProgress. Main controls are disabled with
 * OnPrimoMainControlStateBusEvent(false) when the loop starts and re-enabled with true in
 * onPostExecute.
 */
package com.quamevan.primoconnect.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.quamevan.primoconnect.logic.otto.AppBus;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.otto.events.OnPrimoMainControlStateBusEvent;
import com.quamevan.primoconnect.views.wave.BeerProgressView;

public class ProgressAsyncTask extends AsyncTask<Void, Integer, Void> {

    private static final int SLEEP_TIME = 50;

    private BeerProgressView mBeerProgressView;
    private volatile boolean mRun;
    private int currentProgress = 10;
    private boolean mIsRunning;
    private int mInitialValue = 50;


    public ProgressAsyncTask(Context ctx,
                             BeerProgressView beerProgressView) {
        this.mBeerProgressView = beerProgressView;
        mRun = true;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Starting from the view's level avoids a visible jump; values below 10 are raised to 10,
        // the bottom of the oscillation.
        currentProgress = mBeerProgressView.getBeerProgress();

        if (currentProgress < 10) {
            currentProgress = 10;
        }

        LogIt.writeToLog(">>> onPreExecute Progress: " + currentProgress);
    }


    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);

        this.mBeerProgressView.setBeerProgress(progress[0]);

        // Tracks the displayed value so the next upward sweep and the final settle start from it;
        // because this runs later on the UI thread, it can trail the last published value by a few
        // steps.
        currentProgress = progress[0];
    }

    @Override
    protected Void doInBackground(Void... params) {

        // Set once and never cleared, so isRunning() reports that the background work has begun,
        // not that it is still going.
        mIsRunning = true;

        AppBus.getBus().post(new OnPrimoMainControlStateBusEvent(false));

        // Each pass sweeps up from currentProgress to 99 and then down from 100 to 10; the checks
        // inside each sweep let stop() or cancel() break out partway through.
        while (mRun && !isCancelled()) {

            for (int i = currentProgress; i < 100; i++) {

                if (!mRun || isCancelled()) {
                    break;
                }

                publishProgress(i);
                try {
                    Thread.sleep(SLEEP_TIME);
                } catch (InterruptedException e) {
                }
            }
            for (int i = 100; i >= 10; i--) {

                if (!mRun || isCancelled()) {
                    break;
                }

                publishProgress(i);
                try {
                    Thread.sleep(SLEEP_TIME);
                } catch (InterruptedException e) {
                }

            }

        }

        // Walks to mInitialValue from either side: from 80 it publishes 80 down to 50, and from 30
        // it publishes 30 up to 50, 20 ms apart. This runs even when cancel() ended the loop.
        if (currentProgress >= mInitialValue) {
            for (int i = currentProgress; i >= mInitialValue; i--) {
                publishProgress(i);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                }
            }
        } else {

            for (int i = currentProgress; i <= mInitialValue; i++) {
                publishProgress(i);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                }
            }
        }

        return null;
    }


    @Override
    protected void onPostExecute(Void result) {
        AppBus.getBus().post(new OnPrimoMainControlStateBusEvent(true));

        super.onPostExecute(result);
        cancel(true);

    }

    public void stop(boolean withInitialValue) {

        if (withInitialValue) {
            this.mInitialValue = 50;
        } else {
            mInitialValue = 50;
        }

        // Takes the level from the view so the settle starts from what is displayed.
        currentProgress = mBeerProgressView.getBeerProgress();
        // Clearing mRun breaks the current sweep and ends the outer loop, after which the settle
        // to mInitialValue runs.
        this.mRun = false;

        LogIt.writeToLog(">>> onStop Progress: " + currentProgress);
    }


    public boolean isRunning() {
        return this.mIsRunning;
    }

}
