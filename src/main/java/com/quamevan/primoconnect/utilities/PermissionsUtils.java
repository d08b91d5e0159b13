/*
 * Checks and requests runtime permissions for storage, location and the camera, and reports
 * whether a location provider is on. The two verify methods start a system request when needed and
 * return false at once; the user's answer arrives later in the activity's permission result
 * callback, and the distinct request codes tell requests apart. The has methods only check and
 * never prompt.
 */
package com.quamevan.primoconnect.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionsUtils {
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    public static final int REQUEST_LOCATION = 2;
    public static final int REQUEST_CAMERA = 3;
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private static  String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA
    };

    public static boolean verifyStoragePermissions(Activity activity) {
        boolean flag = true;
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted; one denial gives -1 and two give -2.
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                + ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
            flag = false;
        }
        return flag;
    }

    public static boolean hasPermission(Context context, String permission) {
        // Before API 23, permissions are granted at install, so no runtime check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasLocationPermission(Context context){
        // Either grade of location permission is enough; the fine check is skipped when coarse is
        // already granted.
        return hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean hasStoragePermission(Context context){
        // Only the write permission is checked here, not read.
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isLocationEnabled(Context context) {
        boolean isLocationEnabled = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough, so a device with only network location turned on still counts
        // as enabled.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
            isLocationEnabled = true;
        }
        return isLocationEnabled;
    }

    /**
     * Lists only the coarse permission, unlike PERMISSIONS_LOCATION, which lists both.
     */
    public static final String[] locationPermission = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Follows the same flow as verifyStoragePermissions for the single camera permission; false
     * means a request was started under REQUEST_CAMERA.
     */
    public static boolean verifyCameraPermissions(Activity activity) {
        boolean flag = true;
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_CAMERA,
                    REQUEST_CAMERA
            );
            flag = false;
        }
        return flag;
    }
}
