/*
 * Turns app actions into analytics calls. Each static method forwards a fixed category and action,
 * plus an optional label, to AnalyticsHelper.logEvent. Some methods also send the same event to
 * EventTracker, with the label as a named property. Nothing here keeps state, so calls may come in
 * any order; resetSession only flushes EventTracker.
 */
package unnamed;

import com.mibedor.cpgcamera.API.volley.ValidateDomainResponse;

public class AnalyticsEvents {

    public static void trackPasswordReset() {
        AnalyticsHelper.logEvent("Login", "ResetPassword", null);
    }

    public static void trackLoginSuccess(String loginType) {
        AnalyticsHelper.logEvent("Login", "LoginSuccess", loginType);
        EventTracker.trackEventWithProperty("Login", "LoginSuccess", "LoginType", loginType);
    }

    /**
     * Logs only the login types that are not registration flows. For example, a valid domain that
     * supports auth but not registration yields "Predefined", which is logged exactly as
     * trackLoginSuccess("Predefined") would log it. "Registered" and "Registration" send nothing.
     */
    public static void trackDomainValidation(ValidateDomainResponse domain) {
        String loginType = getLoginType(domain);

        switch (loginType) {
            case "Registered":
            case "Registration":
                break;
            default:
                AnalyticsHelper.logEvent("Login", "LoginSuccess", loginType);
                EventTracker.trackEventWithProperty("Login", "LoginSuccess", "LoginType", loginType);
                break;
        }
    }

    /**
     * The checks run from the outside in. An invalid domain gives "Freemium", a valid one without
     * auth gives "Domain", and auth without registration gives "Predefined". With registration
     * allowed, the user's registered flag picks "Registered" or "Registration".
     */
    private static String getLoginType(ValidateDomainResponse domain) {
        return domain.isDomainValid()
                ? domain.isDomainSupportsAuth()
                ? domain.isDomainAllowsRegistration()
                ? domain.isUserRegistered() ? "Registered" : "Registration"
                : "Predefined"
                : "Domain"
                : "Freemium";
    }

    public static void trackNetworkStatus(String networkType, String operatorType) {
        AnalyticsHelper.logEvent("NetworkStatus", networkType, operatorType);
    }

    public static void trackCheckIn(String statusText, String locationEnabled) {
        AnalyticsHelper.logEvent("CheckIn", statusText, locationEnabled);
    }

    public static void trackEmailTap(String screenName) {
        AnalyticsHelper.logEvent("Email", "SendEmailTap", screenName);
    }

    public static void trackMenuOpen(String menuItem) {
        AnalyticsHelper.logEvent("Menu", menuItem, null);
        EventTracker.trackEvent("Menu", menuItem, null);
    }

    public static void trackReportSent(String reportType) {
        // Both calls upper-case the type, so "dta" is sent as "DTA". A null type throws before
        // either call is made.
        AnalyticsHelper.logEvent("ReportSending", "ReportWasSent", reportType.toUpperCase());
        EventTracker.trackEventWithProperty("ReportSending", "ReportWasSent", "SurveyType", reportType.toUpperCase());
    }

    public static void trackReportFailed(String reportType) {
        // A failed send reaches AnalyticsHelper only and has no EventTracker counterpart.
        AnalyticsHelper.logEvent("ReportSending", "ReportFailedToSend", reportType.toUpperCase());
    }

    public static void resetSession() {
        EventTracker.flushEvents();
    }
}
