/*
 * Button handler for ErrorDialog that ends the session: it clears the stored user, cancels the
 * notification via NotificationHelper, then navigates with ScreenNavigator, all with the dialog's
 * activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.managers.NotificationHelper;
import com.mibedor.cpgcamera.managers.ScreenNavigator;
import com.mibedor.cpgcamera.managers.SessionManager;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final ErrorDialog errorDialog;

    LogoutClickListener(ErrorDialog errorDialog) {
        this.errorDialog = errorDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SessionManager.User.Clear(errorDialog.activity);
        NotificationHelper.cancelNotification(errorDialog.activity);
        ScreenNavigator.navigateToScreen(errorDialog.activity, 0);
    }
}
