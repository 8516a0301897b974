/*
 * A process-wide stopwatch: startTracking2 and endTracking2 record wall-clock times, and
 * getElapsedTime returns their difference once.
 */
package unnamed;

public class TrackingTimer {
    private Long endTime;
    private Long startTime;

    public static final TrackingTimer INSTANCE = new TrackingTimer();

    private TrackingTimer() {

    }

    public void startTracking2() {
        startTime = System.currentTimeMillis();
    }

    public void endTracking2() {
        endTime = System.currentTimeMillis();
    }

    /**
     * Throws unless both stamps are set, then clears them, so each reading needs a fresh start and
     * end; a start of 1,000 and an end of 1,750 give 750.
     */
    public long getElapsedTime() throws TrackingException {
        long elapsedTime = 0;
        if (startTime == null || endTime == null) {
            throw new TrackingException("You should call startTracking() and endTracking() methods first.");
        } else {
            elapsedTime = endTime - startTime;
            endTime = null;
            startTime = null;
        }
        return elapsedTime;
    }
}
