/*
 * Static helpers that send analytics to Firebase through the FirebaseAnalytics instance held by
 * the application singleton, either as a user property or as a named event with a parameter
 * bundle.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.mibedor.cpgcamera.application.CpgApplication;

public class AnalyticsHelper {

    /**
     * Sets a user property keyed by event to content; no event is logged.
     */
    public static void logSimpleEvent(String event, String content) {
        CpgApplication.getInstance().getFirebaseAnalytics().setUserProperty(event, content);

    }

    /**
     * label becomes the event name, and an empty or null type leaves the content parameter out.
     */
    public static void logTimedEvent(String category, String label, long time, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", category);
        bundle.putLong("param_interval", time);
        if (!TextUtils.isEmpty(type)) {
            bundle.putString("content", type);
        }

        CpgApplication.getInstance().getFirebaseAnalytics().logEvent(label, bundle);
    }

    public static void logEvent(String category, String label, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", category);
        if (!TextUtils.isEmpty(type)) {
            bundle.putString("content", type);
        }

        CpgApplication.getInstance().getFirebaseAnalytics().logEvent(label, bundle);
    }
}
