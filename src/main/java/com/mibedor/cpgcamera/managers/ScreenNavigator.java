package com.mibedor.cpgcamera.managers;

import android.content.Context;
import android.content.Intent;

import com.mibedor.cpgcamera.login.ActivityLogin;

/**
 * Starts the screen that a screen id stands for. The login start opens in a fresh task, so Back
 * does not lead to the screens left behind.
 */
public class ScreenNavigator {

    public static void navigateToScreen(Context context, int screenId) {
        Intent intent;
        switch (screenId) {
            case 0:
                intent = new Intent(context, ActivityLogin.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            default:
                return;
        }
        context.startActivity(intent);
    }
}
