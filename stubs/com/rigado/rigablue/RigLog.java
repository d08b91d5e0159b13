// Stand-in for the Rigablue BLE library, which no registry here serves: its logger.
package com.rigado.rigablue;

import android.util.Log;

public class RigLog {

    public static void w(String message) {
        Log.w("RigLog", message);
    }
}
