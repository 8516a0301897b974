package com.mibedor.cpgcamera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mibedor.cpgcamera.activities.ActivityInfo;

/**
 * Screen helpers shared by activities and their listeners.
 */
public class ActivityUtils {

    /**
     * Before a request that shows a progress dialog: the soft keyboard is closed, so the dialog and
     * the answer are not hidden behind it.
     */
    public static void prepare(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * After a failed request: the keyboard comes back on the field that has the focus, so the
     * entry can be corrected.
     */
    public static void onRequestFailed(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The info screen: the app's identifiers, which support asks for, and its notes.
     */
    public static void openHelp(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityInfo.class));
    }

    /**
     * The system settings page of this app, where a permission refused for good can be granted.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
