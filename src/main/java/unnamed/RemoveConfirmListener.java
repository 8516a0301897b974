/*
 * Confirm button of the remove dialog: it drops the captured report from the current report's
 * nested list, redraws the list and relabels the buttons, so removing the last one turns "Next"
 * back to "No …".
 */
package unnamed;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.managers.SessionManager;

class RemoveConfirmListener implements DialogInterface.OnClickListener {

    final NestedReportLongClickListener listener;
    final SessionManager.CPGReport report;

    RemoveConfirmListener(NestedReportLongClickListener listener, SessionManager.CPGReport report) {
        this.listener = listener;
        this.report = report;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SessionManager.getCurrentReport().getNestedTHSReports().remove(report);
        ((NestedReportListAdapter)listener.fragment.listView.getAdapter()).notifyDataSetChanged();
        listener.fragment.updateButtons();
    }
}
