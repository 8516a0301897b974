/*
 * Handles OK on the session-expired dialog. It clears the stored user, cancels the app
 * notification and navigates to screen 0, all through the fragment's current activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.managers.NotificationHelper;
import com.mibedor.cpgcamera.managers.ScreenNavigator;
import com.mibedor.cpgcamera.managers.SessionManager.User;

class LogoutListener implements DialogInterface.OnClickListener {
  final ReportsFragment fragment;
  
  LogoutListener(ReportsFragment param1ReportsFragment) {
    this.fragment = param1ReportsFragment;
  }
  
  public void onClick(DialogInterface param1DialogInterface, int param1Int) {
    User.Clear(fragment.getActivity());
    NotificationHelper.cancelNotification(fragment.getActivity());
    ScreenNavigator.navigateToScreen(fragment.getActivity(), 0);
  }
}
