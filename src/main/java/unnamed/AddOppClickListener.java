/*
 * Handles the add button on the report summary. It clears the current report's photo files, sets a
 * fresh OPPCPGReportData as the entry being added, then opens fragment 25.
 */
package unnamed;

import android.view.View;

import com.mibedor.cpgcamera.managers.SessionManager;

class AddOppClickListener implements View.OnClickListener {
    private final ReportSummaryFragment parent;

    AddOppClickListener(ReportSummaryFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        SessionManager.getCurrentReport().clearPhotoFiles();
        SessionManager.getCurrentReport().setAddingOPPData(new SessionManager.OPPCPGReportData());
        parent.mainListener.showFragment(25, true, true);
    }
}
