// Stand-in for the Rigablue BLE library, which no registry here serves: binds the library to the
// app's context and to the Bluetooth adapter's power state.
package com.rigado.rigablue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class RigCoreBluetooth {

    private static Context context;

    /**
     * Binds the library to the application; a second call with the same application does nothing.
     */
    public static void initialize(Context appContext) {
        Context application = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        if (application == context) {
            return;
        }
        context = application;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    RigLeDiscoveryManager.getInstance().powerStateChanged(state == BluetoothAdapter.STATE_ON);
                }
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * The phone's adapter, or null when it has none (or the library was not initialized).
     */
    static BluetoothAdapter adapter() {
        if (context == null) {
            return null;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    static boolean isEnabled() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }
}
