/*
 * Drives the same up-and-down wave animation on a plain Thread, but publishes each level through
 * AppBus as OnPrimoMainControlWaveProgressBusEvent instead of setting the view directly.
 * onPreExecute() reads the start level from BeerProgressView and returns this, so it can be
 * chained before start(). run() disables the main controls, oscillates between 10 and 100 every 50
 * ms until stop(), settles to mInitialValue in 20 ms steps and re-enables the controls. mKilled is
 * checked at every stage, so a kill ends run() early.
 */
package com.quamevan.primoconnect.tasks;

import android.content.Context;

import com.quamevan.primoconnect.logic.otto.AppBus;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.otto.events.OnPrimoMainControlStateBusEvent;
import com.quamevan.primoconnect.otto.events.OnPrimoMainControlWaveProgressBusEvent;
import com.quamevan.primoconnect.views.wave.BeerProgressView;

public class ProgressWaveTask extends Thread {

    private static final int SLEEP_TIME = 50;

    private BeerProgressView mBeerProgressView;
    private volatile boolean mRun;
    private volatile boolean mKilled;
    private int currentProgress = 10;
    private boolean mIsRunning;
    private int mInitialValue = 50;


    public ProgressWaveTask(Context ctx,
                            BeerProgressView beerProgressView) {
        this.mBeerProgressView = beerProgressView;
        mRun = true;
        mKilled = false;
    }


    public ProgressWaveTask onPreExecute() {

        // Needs to be called before start(); otherwise currentProgress keeps its default of 10 and
        // the wave starts from the bottom.
        currentProgress = mBeerProgressView.getBeerProgress();

        if (currentProgress < 10) {
            currentProgress = 10;
        }

        LogIt.writeToLog(">>> onPreExecute Progress: " + currentProgress);

        return this;
    }


    public void onProgressUpdate(Integer... progress) {

        // currentProgress is updated on this same worker thread, so each sweep starts exactly
        // where the last published value left off.
        AppBus.getBus().post(new OnPrimoMainControlWaveProgressBusEvent(progress[0]));

        currentProgress = progress[0];
    }

    @Override
    public void run() {

        // Never cleared, so isRunning() reports only whether run() has begun.
        mIsRunning = true;

        AppBus.getBus().post(new OnPrimoMainControlStateBusEvent(false));

        // Each pass goes up from currentProgress to 99 and then down from 100 to 10; a full pass
        // ends at 10, so later upward sweeps start at the bottom.
        while (mRun && !mKilled) {

            for (int i = currentProgress; i < 100; i++) {

                if (!mRun || mKilled) {
                    break;
                }

                onProgressUpdate(i);

                try {
                    Thread.sleep(SLEEP_TIME);
                } catch (InterruptedException e) {
                }
            }
            for (int i = 100; i >= 10; i--) {

                if (!mRun || mKilled) {
                    break;
                }

                onProgressUpdate(i);
                try {
                    Thread.sleep(SLEEP_TIME);
                } catch (InterruptedException e) {
                }

            }

        }

        if (!mKilled) {
            // For example, a stop at 80 publishes 80 down to 50, and a stop at 30 publishes 30 up
            // to 50, each step 20 ms apart, about 0.6 s in total.
            if (currentProgress < mInitialValue) {
                for (int i = currentProgress; i <= mInitialValue; i++) {
                    // A kill during the settle returns at once, before the enable event at the end
                    // is posted.
                    if (mKilled) {
                        return;
                    }
                    onProgressUpdate(i);
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                    }
                }
            } else {

                for (int i = currentProgress; i >= mInitialValue; i--) {
                    if (mKilled) {
                        return;
                    }
                    onProgressUpdate(i);
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                    }
                }
            }

            AppBus.getBus().post(new OnPrimoMainControlStateBusEvent(true));
        }
    }

    public void stop(boolean withInitialValue) {

        if (withInitialValue) {
            this.mInitialValue = 50;
        } else {
            mInitialValue = 50;
        }

        // Takes the level from the view so the settle starts from it.
        currentProgress = mBeerProgressView.getBeerProgress();
        // The running sweep breaks at its next check, at most about 50 ms later, and the outer
        // loop then ends.
        this.mRun = false;

        LogIt.writeToLog(">>> onStop Progress: " + currentProgress);
    }

    /**
     * mKilled is set before stop() lets the loop exit, so the settle and the enable event are
     * skipped.
     */
    public void tearDown() {
        this.mKilled = true;
        // stop() also clears mRun, while mKilled alone would already end every loop, since each
        // one tests both flags.
        this.stop(true);
    }

    public boolean isRunning() {
        return this.mIsRunning;
    }

}
