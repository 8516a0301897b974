/*
 * Reports timed or sized events. Each method passes a fixed category, an action, a long value and
 * a label to both AnalyticsHelper.logTimedEvent and EventTracker.trackTimedEvent, with identical
 * arguments. Methods without a caller-supplied label send the string "not set".
 */
package unnamed;

public class MetadataTracker {

    public static void trackLoginProcess(long timeInMillis) {
        AnalyticsHelper.logTimedEvent("Login", "LoginProcess", timeInMillis, "not set");
        EventTracker.trackTimedEvent("Login", "LoginProcess", timeInMillis, "not set");
    }

    public static void trackMetadata(String metadataType, long timeInMillis) {
        AnalyticsHelper.logTimedEvent("Metadata", metadataType, timeInMillis, "not set");
        EventTracker.trackTimedEvent("Metadata", metadataType, timeInMillis, "not set");
    }

    public static void trackMetadataWithValue(String metadataType, long timeInMillis, String itemName) {
        AnalyticsHelper.logTimedEvent("Metadata", metadataType, timeInMillis, itemName);
        EventTracker.trackTimedEvent("Metadata", metadataType, timeInMillis, itemName);
    }

    /**
     * The long passed here is a byte size rather than a duration, though it goes through the same
     * timed-event calls.
     */
    public static void trackSentReport(long sizeInBytes, String reportType) {
        AnalyticsHelper.logTimedEvent("ReportSending", "SentReport", sizeInBytes, reportType);
        EventTracker.trackTimedEvent("ReportSending", "SentReport", sizeInBytes, reportType);
    }

    /**
     * Same as trackSentReport but under the action "SentReportForeground", so the two cases are
     * counted apart.
     */
    public static void trackSentReportForeground(long sizeInBytes, String reportType) {
        AnalyticsHelper.logTimedEvent("ReportSending", "SentReportForeground", sizeInBytes, reportType);
        EventTracker.trackTimedEvent("ReportSending", "SentReportForeground", sizeInBytes, reportType);
    }

    public static void trackLocations(String locationType, long timeInMillis) {
        AnalyticsHelper.logTimedEvent("Locations", locationType, timeInMillis, "not set");
        EventTracker.trackTimedEvent("Locations", locationType, timeInMillis, "not set");
    }

    /**
     * Unlike the other methods without a label, this one sends null rather than "not set".
     */
    public static void trackCheckInWithTime(String checkInType, long timeInMillis) {
        AnalyticsHelper.logTimedEvent("CheckIn", checkInType, timeInMillis, null);
        EventTracker.trackTimedEvent("CheckIn", checkInType, timeInMillis, null);
    }
}
