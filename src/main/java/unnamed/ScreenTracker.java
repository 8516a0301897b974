/*
 * Reports a screen view twice: to Firebase Analytics through the application instance, with
 * activity, name and class, and to EventTracker by name only.
 */
package unnamed;

import android.app.Activity;

import com.mibedor.cpgcamera.application.CpgApplication;

public class ScreenTracker {

    public static void trackScreen(Activity activity, String screenName, String screenClass) {
        CpgApplication.getInstance().getFirebaseAnalytics().setCurrentScreen(activity, screenName, screenClass);
        EventTracker.trackScreenOpened(screenName);
    }
}
