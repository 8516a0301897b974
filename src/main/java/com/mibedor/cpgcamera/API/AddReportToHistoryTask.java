/*
 * Runnable that records an uploaded report in the active module's history and persists that
 * history. It then clears the current report and writes the cleared value to preferences.
 */
package com.mibedor.cpgcamera.API;

import android.app.Activity;

import com.mibedor.cpgcamera.managers.SessionManager;
import com.google.gson.Gson;

final class AddReportToHistoryTask implements Runnable
{
    final SessionManager.CPGReport uploadedReport;
    final Activity activity;

    AddReportToHistoryTask(final SessionManager.CPGReport uploadedReport, final Activity activity)
    {
        this.uploadedReport = uploadedReport;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Inserting at index 0 puts the newest uploaded report first in the history list.
        SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.add(0, uploadedReport);
        SessionManager.saveReportHistory(activity);
        SessionManager.setCurrentReport(null);
        // This runs after setCurrentReport(null), so the preference receives Gson's JSON for the
        // cleared value, not the uploaded report.
        SessionManager.putStringPreference(activity, "REPORT_CURRENT", new Gson().toJson(SessionManager.getCurrentReport()));
    }
}
