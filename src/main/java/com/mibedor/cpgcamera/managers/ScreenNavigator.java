/*
 * Maps a numeric screen id to its activity and starts it from the given context. Eight ids are
 * known, and any other starts nothing.
 */
package com.mibedor.cpgcamera.managers;

import android.content.Context;
import android.content.Intent;

import com.mibedor.cpgcamera.activities.ActivityInfo;
import com.mibedor.cpgcamera.activities.ActivityPickRoute;
import com.mibedor.cpgcamera.activities.ActivityTerms;
import com.mibedor.cpgcamera.activities.ActivityWarehousePIN;
import com.mibedor.cpgcamera.activities.RootActivity;
import com.mibedor.cpgcamera.activities.pick_branch.ActivityPickBranch;
import com.mibedor.cpgcamera.login.ActivityLogin;
import com.mibedor.cpgcamera.login.WelcomeGuestActivity;

/**
 * Starts the screen that a screen id stands for. The login start opens in a fresh task, so Back
 * does not lead to the screens left behind.
 */
public class ScreenNavigator {

    public static void navigateToScreen(Context context, int screenId) {
        Intent intent;
        switch (screenId) {
            // Id 0 carries no extras, so ActivityLogin opens on its account details form rather
            // than a magic-link sign-in.
            case 0:
                intent = new Intent(context, ActivityLogin.class);
                // CLEAR_TASK takes effect only together with NEW_TASK. The pair closes every
                // activity of the current task, so the login start becomes its only screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case 1:
                intent = new Intent(context, ActivityInfo.class);
                break;
            case 2:
                intent = new Intent(context, ActivityTerms.class);
                break;
            case 13:
                intent = new Intent(context, ActivityPickBranch.class);
                break;
            case 14:
                intent = new Intent(context, ActivityWarehousePIN.class);
                break;
            case 28:
                intent = new Intent(context, RootActivity.class);
                break;
            case 49:
                intent = new Intent(context, ActivityPickRoute.class);
                break;
            case 55:
                intent = new Intent(context, WelcomeGuestActivity.class);
                break;
            // An unknown id such as 3 returns without starting anything and without an error.
            default:
                return;
        }
        // Only id 0 adds flags; every other id starts with the intent as built.
        context.startActivity(intent);
    }
}
