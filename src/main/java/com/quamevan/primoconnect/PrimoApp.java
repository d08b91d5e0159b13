/*
 * Process-wide Application that starts crash reporting and the Bluetooth library, holds the
 * current Activity, and works out whether the app is in the foreground. Activities report
 * onActivityResumed and onActivityPaused, and each call bumps a counter. Half a second later
 * foregroundOrBackground compares the two counters, and PrimoManager is told FOREGROUND or
 * BACKGROUND. A static reference set in the constructor gives other classes access to the single
 * instance.
 */
package com.quamevan.primoconnect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rigado.rigablue.RigCoreBluetooth;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.managers.PrimoManager;

import io.fabric.sdk.android.Fabric;

public class PrimoApp extends Application {
	public static final String TAG = "com.quamevan";
	/**
	 * Set in the constructor, so it is null only until Android instantiates the Application.
	 */
	private static PrimoApp sharedInstance;
	private Activity mActivity;

    private boolean inForeground = true;

    /**
     * Both counters only grow, and only their comparison decides the foreground state.
     */
    private int resumed = 0;
    private int paused  = 0;

    public boolean isInForeground() {
        return inForeground;
    }

    public PrimoApp() {
		sharedInstance = this;
	}

    public void setActivity(Activity activity) {
        mActivity = activity;
    }
	
	public static PrimoApp getSharedInstance() {
		return sharedInstance;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		LogIt.blockDebug = true;
		Fabric.with(this, new Crashlytics());
		RigCoreBluetooth.initialize(this);
	}

    public void onActivityResumed(Activity activity) {
        ++resumed;
        mActivity = activity;

        // new Handler() binds to the calling thread's Looper, which is the main thread when
        // BaseActivity calls this from onResume. The 500 ms delay lets one activity's pause and
        // the next one's resume both be counted before deciding.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                foregroundOrBackground();
                if (inForeground) {
                    PrimoManager.getInstance().setAppState(PrimoManager.AppState.FOREGROUND);
                    LogIt.writeToLog("I AM IN FOREGROUND");
                }
            }
        }, 500);

    }

    public void onActivityPaused(Activity activity) {
        ++paused;


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                foregroundOrBackground();
                if (!inForeground) {
                    PrimoManager.getInstance().setAppState(PrimoManager.AppState.BACKGROUND);
                    LogIt.writeToLog("I AM IN BACKGROUND");
                }
            }
        }, 500);
    }

    public void foregroundOrBackground(){
        // Example: A resumes (resumed 1, paused 0), A pauses (1,1), then B resumes (2,1), all
        // within the delay. When the pending checks run, 2 > 1, so the app stays in the foreground
        // and no BACKGROUND is sent.
        if (paused >= resumed) {
            if ( inForeground == true) {
                inForeground = false;
            }
        } else if (resumed > paused){
            if ( inForeground == false){
                inForeground = true;
            }
        }
    }

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before classes from secondary dex files are loaded.
		MultiDex.install(this);
	}

	public Activity getActivity(){
		return mActivity;
	}


    /**
     * A new Gson is built on each call.
     */
    public static Gson getGson() {
		return new GsonBuilder().create();
	}
	
}
