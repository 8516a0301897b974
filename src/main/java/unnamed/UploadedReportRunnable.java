/*
 * Navigates after a successful upload; DtaReportSummaryFragment runs it at once when resumed, or
 * later from onResume. Npp module reports go to 46 when both the mode check and the report's brand
 * check hold, and to 3 otherwise. Other modules get 11, animated, with the stored summary strings.
 */
package unnamed;

import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.NppAppModule;

class UploadedReportRunnable implements Runnable {
    final DtaReportSummaryFragment fragment;
    final SessionManager.CPGReport report;
    final String[] summaryStrings;

    UploadedReportRunnable(DtaReportSummaryFragment fragment, SessionManager.CPGReport report, String[] summaryStrings) {
        this.fragment = fragment;
        this.report = report;
        this.summaryStrings = summaryStrings;
    }

    @Override
    public void run() {
        if (SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof NppAppModule) {
            if (SessionManager.User.LOGIN_RESPONSE.isLagunitasMode() && report.hasLagunitasBrand()) {
                fragment.mainListener.showFragment(46, true, true);
            } else {
                fragment.mainListener.showFragment(3, false, false);
            }
        } else {
            fragment.mainListener.showFragmentAnimated(11, true, true, false, summaryStrings);
        }
        // Clearing pendingAction stops onResume from repeating this navigation.
        fragment.pendingAction = null;
    }
}
