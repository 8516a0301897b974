/*
 * Times three update phases and the whole run. Each phase's duration goes to MetadataTracker when
 * that phase ends, and the total goes once all three have ended. The fields are volatile so that
 * phases may be started and ended from different threads, and the total counts from construction.
 */
package unnamed;

public class UpdateTimer {
    private final boolean isLoginUpdate;
    private volatile long totalStartTime;
    private volatile long metadataStartTime;
    private volatile long locationStartTime;
    private volatile long brandStartTime;
    private volatile boolean metadataDone;
    private volatile boolean locationDone;
    private volatile boolean brandDone;

    public UpdateTimer(boolean isLoginUpdate) {
        this.isLoginUpdate = isLoginUpdate;
        totalStartTime = System.currentTimeMillis();
    }

    public void startMetadataUpdate() {
        metadataStartTime = System.currentTimeMillis();
    }

    /**
     * The total is checked from each end call, so TotalUpdate is reported whichever of the three
     * phases ends last.
     */
    public void endMetadataUpdate() {
        // Uses the stored start stamp, so startMetadataUpdate must run first or the reported
        // duration counts from 0.
        MetadataTracker.trackMetadata("MetadataUpdate", System.currentTimeMillis() - metadataStartTime);
        metadataDone = true;
        checkTotalUpdate();
    }

    public void startLocationUpdate() {
        locationStartTime = System.currentTimeMillis();
    }

    public void endLocationUpdate() {
        MetadataTracker.trackMetadata("LocationUpdate", System.currentTimeMillis() - locationStartTime);
        locationDone = true;
        checkTotalUpdate();
    }

    public void startBrandUpdate() {
        brandStartTime = System.currentTimeMillis();
    }

    public void endBrandUpdate() {
        MetadataTracker.trackMetadata("BrandUpdate", System.currentTimeMillis() - brandStartTime);
        brandDone = true;
        checkTotalUpdate();
    }

    private void checkTotalUpdate() {
        // Once all three flags are set they stay set, so every later end call reports the total
        // again, labelled login or update according to the constructor flag.
        if (metadataDone && locationDone && brandDone) {
            MetadataTracker.trackMetadataWithValue("TotalUpdate", System.currentTimeMillis() - totalStartTime, isLoginUpdate ? "login" : "update");
        }
    }
}
