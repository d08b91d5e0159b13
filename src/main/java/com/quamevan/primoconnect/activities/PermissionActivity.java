/*
 * Base class for screens that need Bluetooth, location and storage. onCreate takes the adapter
 * from the system BluetoothManager, or null when there is none. Each check returns true at once
 * when the permission is already held. Otherwise it starts an asynchronous request and returns
 * false, so false means the answer is still pending, not that it was refused.
 */
package com.quamevan.primoconnect.activities;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.utilities.PermissionsUtils;

/**
 * Base of the screens that need Bluetooth, location and storage: it holds the phone's Bluetooth
 * adapter and asks for the permissions. Location is asked with request code 15, storage with 14.
 */
public abstract class PermissionActivity extends BaseActivity {

    private static final int REQUEST_STORAGE = 14;
    private static final int REQUEST_LOCATION = 15;

    /**
     * Starts at 0, and this class never changes it.
     */
    protected int numberOfPermissionRequests = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // Null when the system gives no BluetoothManager, so users of mBluetoothAdapter must
        // handle null.
        mBluetoothAdapter = manager == null ? null : manager.getAdapter();
    }

    protected boolean checkForPermissions() {
        if (PermissionsUtils.hasLocationPermission(this)) {
            return true;
        }
        // The result comes back to onRequestPermissionsResult with request code 15.
        ActivityCompat.requestPermissions(this, PermissionsUtils.PERMISSIONS_LOCATION, REQUEST_LOCATION);
        return false;
    }

    protected boolean checkForStoragePermissions() {
        if (PermissionsUtils.hasStoragePermission(this)) {
            return true;
        }
        // Asks for write access only, with request code 14.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        return false;
    }

    protected boolean checkLocationStatus() {
        // Checks whether location services are on, which is separate from the permission; no
        // request is made.
        return PermissionsUtils.isLocationEnabled(this);
    }

    /**
     * Tells why the location permission is needed, then asks for it again.
     */
    protected void alertUserPermissionRequestRationale() {
        // The dialog can't be cancelled, so the only way out is OK, which asks for location again.
        new AlertDialog.Builder(this, R.style.CustomDialogTheme)
                .setMessage(R.string.Permission_location_rationale)
                .setPositiveButton(R.string.Dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ActivityCompat.requestPermissions(PermissionActivity.this,
                                PermissionsUtils.PERMISSIONS_LOCATION, REQUEST_LOCATION);
                    }
                })
                .setCancelable(false)
                .show();
    }
}
