/*
 * Confirms clearing the check-in history. It cancels the notification, removes the newest history
 * report when an active STS report is still at its head, clears the current report and shows
 * fragment 3.
 */
package unnamed;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.managers.NotificationHelper;
import com.mibedor.cpgcamera.managers.SessionManager;

class ClearHistoryListener implements DialogInterface.OnClickListener {
    final CheckInFragment owner; ClearHistoryListener(CheckInFragment owner) {this.owner = owner;  }
        @Override
        public void onClick(DialogInterface dialog, int whichButton)
        {
            //reset the notification

            NotificationHelper.cancelNotification(owner.getActivity());
            // if the last STS report is still active, remove it from the history
            if (SessionManager.getCurrentReport() != null && SessionManager.getCurrentReport().isActivatedSTS())
            {
                // Only index 0 is checked and removed, so at most one history entry goes per
                // click. The size test keeps get(0) from throwing on an empty list.
                if (SessionManager.User.LOGIN_RESPONSE.getStsAppModule().getAppReport().HISTORY_REPORTS.reports.size() > 0)
                {
                    if (SessionManager.User.LOGIN_RESPONSE.getStsAppModule().getAppReport().HISTORY_REPORTS.reports.get(0).isActivatedSTS()) {
                        SessionManager.User.LOGIN_RESPONSE.getStsAppModule().getAppReport().HISTORY_REPORTS.reports.remove(0);
                    }
                }
            }
            SessionManager.setCurrentReport((SessionManager.CPGReport)null);        // clear the current report
            owner.mainListener.showFragment(3, false, false);
        }
}
