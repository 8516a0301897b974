/*
 * Positive button of the remove-report dialog. It drops the chosen report from the active module's
 * history, saves the session, and then rebuilds the fragment's list.
 */
package unnamed;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.User;

class RemoveReportListener implements DialogInterface.OnClickListener {
   final ReportLongClickListener longClickListener;
  
  final SessionManager.CPGReport report;
  
  RemoveReportListener(ReportLongClickListener rep, SessionManager.CPGReport report) {
    longClickListener = rep;
    this.report = report;
  }
  
  public void onClick(DialogInterface dialog, int which) {
    // Removal uses List.remove(Object) on the report taken from the adapter, so nothing changes if
    // it is not in the list.
    User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.remove(this.report);
    SessionManager.saveSession(this.longClickListener.fragment.getActivity());
    // A fresh adapter is built so the list shows the shortened history.
    this.longClickListener.fragment.setupReportList();

  }
}
