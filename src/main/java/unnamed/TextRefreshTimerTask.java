package unnamed;

import android.app.Activity;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread every second and puts the elapsed session time into the label on
 * the UI thread. Skipped once the fragment has no activity.
 */
class TextRefreshTimerTask extends TimerTask {
    private final CheckInOutFragment parent;

    TextRefreshTimerTask(CheckInOutFragment parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Activity activity = parent.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String duration = parent.formatDuration();
                if (parent.durationText != null && duration != null) {
                    parent.durationText.setText(duration);
                }
            }
        });
    }
}
