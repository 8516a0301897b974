package com.mibedor.cpgcamera.content;

import com.mibedor.cpgcamera.managers.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One module's report history. It is kept on the device only, in the "CPGCAMERA" preferences under
 * REPORT_HISTORY_<MODULE> (SessionManager.saveReportHistory), newest report first.
 */
public class AppReport {
    public CPGReportRecent HISTORY_REPORTS = new CPGReportRecent();

    public static class CPGReportRecent {
        public List<SessionManager.CPGReport> reports = new ArrayList<>();
    }
}
