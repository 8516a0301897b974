/*
 * Sums time spent in the background. Each goToBackground stores a timestamp, and the next
 * goToForeground adds the gap since then to a running total that getTotalBackgroundTime returns.
 */
package unnamed;

import android.util.Log;

import java.util.Date;

public class ScreenObserver implements ScreenListener {
    private long backgroundTimestamp;
    private long goToForeground;

    @Override
    public void goToBackground(Object context) {
        backgroundTimestamp = System.currentTimeMillis();
        Log.d(ScreenObserver.class.getSimpleName(),  context.getClass().getSimpleName()+" goToBackground: " + new Date(backgroundTimestamp));
    }

    @Override
    public void goToForeground(Object context) {
        long foregroundTimestamp = System.currentTimeMillis();
        // Example: background at 10,000 ms and foreground at 13,500 ms adds 3,500. The stamp
        // starts at 0 before any goToBackground call.
        this.goToForeground += foregroundTimestamp - backgroundTimestamp;
        Log.d(ScreenObserver.class.getSimpleName(), context.getClass().getSimpleName()+" goToForeground: " + new Date(foregroundTimestamp) + " delta = "+this.goToForeground);
    }

    public long getTotalBackgroundTime() {
        return this.goToForeground;
    }

}
