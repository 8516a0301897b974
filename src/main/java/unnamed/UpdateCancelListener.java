/*
 * Handles the decline button of UpdateDialog: dismisses it, empties the shared list so a later
 * UpdateDialog can show, and records the current time as the last cancel both in memory and in
 * preferences.
 */
package unnamed;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.managers.SessionManager;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    final UpdateDialog updateDialog;

    UpdateCancelListener(UpdateDialog updateDialog) {
        this.updateDialog = updateDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UpdateDialog.shownDialogs.clear();
        SessionManager.User.LAST_TIME_USER_CANCELED_APP_UPDATE_DIALOG = System.currentTimeMillis();
        SessionManager.putLongPreference(updateDialog.context,
                "USER_LAST_TIME_CANCELED_APP_UPDATE_DIALOG",
                SessionManager.User.LAST_TIME_USER_CANCELED_APP_UPDATE_DIALOG);
    }
}
