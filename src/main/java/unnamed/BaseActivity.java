/*
 * Holds static state shared by every subclass instance: the activity most recently created,
 * started or resumed, and at most one ScreenListener. That listener is told of each resume and
 * pause. A per-instance flag goes false when state is saved and back to true in onCreate and
 * onResumeFragments, so callers can tell whether a save has happened since the activity last
 * resumed.
 */
package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// Base activity: tracks the current instance, the saved-state flag and a foreground/background listener.
public class BaseActivity extends AppCompatActivity {

    /**
     * Read through isActivityResumed. It stays false between onSaveInstanceState and the next
     * onResumeFragments.
     */
    private boolean resumed;
    private static BaseActivity currentActivity;
    private static ScreenListener activeListener;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        currentActivity = this;
        resumed = true;

        // Subclasses override shouldTrackScreen to opt out. The reported screen name is the
        // subclass's simple class name, with no screen class.
        if (shouldTrackScreen()) {
            ScreenTracker.trackScreen(this, this.getClass().getSimpleName(), null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Cleared before the super call, so anything that runs during the save already sees false.
        resumed = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResumeFragments() {
        resumed = true;
        super.onResumeFragments();
    }

    @Override
    protected void onStart() {
        super.onStart();
        currentActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;

        // With no listener set, resume and pause report nothing.
        if (activeListener != null) {
            activeListener.goToForeground(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (activeListener != null) {
            activeListener.goToBackground(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only while this instance is still current. If another activity has
        // already taken over in onCreate, onStart or onResume, that newer reference is kept.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    public boolean isActivityResumed() {
        return resumed;
    }

    public static BaseActivity getCurrent() {
        return currentActivity;
    }

    public static void setListener(ScreenListener listener) {
        activeListener = listener;
    }

    /**
     * Removes the listener only when it is the active one, so an earlier owner cannot clear a
     * listener set after it.
     */
    public static void clearListener(ScreenListener listener) {
        if (activeListener == listener) {
            activeListener = null;
        }
    }

    protected boolean shouldTrackScreen() {
        return true;
    }
}
