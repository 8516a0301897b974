/*
 * Checks and requests runtime permissions for contacts, camera and fine location through
 * ContextCompat and Fragment.requestPermissions.
 */
package com.mibedor.cpgcamera.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean hasContactsPermission(Context context) {
        boolean permissionGranted = isPermissionGranted(context, Manifest.permission.READ_CONTACTS);
        return permissionGranted;
    }

    /**
     * The fragment's onRequestPermissionsResult receives request code 1019 for this request, so
     * its handler must match that value.
     */
    public static void requestContactsPermission(Fragment fragment) {
        fragment.requestPermissions(
                new String[]{android.Manifest.permission.READ_CONTACTS},
                1019);
    }

    public static boolean hasCameraPermission(Context context){
        return isPermissionGranted(context, Manifest.permission.CAMERA);
    }

    /**
     * The result arrives with request code 1001.
     */
    public static void requestCameraPermission(Fragment fragment) {
        fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1001);

    }

    /**
     * The location permission a location fix needs.
     */
    public static boolean isPermissionGranted(Context context) {
        return isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * True only when the check returns PERMISSION_GRANTED.
     */
    private static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
