package com.quamevan.primoconnect.logic.utils.bytes;

import android.content.Context;
import android.util.Log;

/**
 * The app's logging facade over android.util.Log. blockDebug silences the debug-level lines;
 * lines written with a higher priority are always logged.
 */
public class LogIt {

    private static final String TAG = "PrimoConnect";

    public static boolean blockDebug = false;

    // The most recently created activity.
    public static Context mContext;

    public static void writeToLog(String msg) {
        writeToLog(msg, Log.DEBUG);
    }

    public static void writeToLog(String msg, int priority) {
        // VERBOSE and DEBUG both fall under blockDebug, since their priorities are at or below
        // DEBUG.
        if (priority <= Log.DEBUG && blockDebug) {
            return;
        }
        // A null message is written as the text "null".
        Log.println(priority, TAG, String.valueOf(msg));
    }
}
