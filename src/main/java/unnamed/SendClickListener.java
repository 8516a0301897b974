/*
 * Decides what the send button does. With nothing selected it skips ahead. When connected, it
 * either saves the addresses for later or sends the report to them. When offline, it shows a
 * notice whose OK button saves and continues.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.app.AlertDialog;
import android.view.View;

import com.mibedor.cpgcamera.API.CPGAPI.WebServices;
import com.mibedor.cpgcamera.managers.SessionManager.User;
import com.mibedor.cpgcamera.utils.NetworkUtils;

class SendClickListener implements View.OnClickListener {
    final EmailFragment fragment;

    SendClickListener(EmailFragment emailFragment) {
        this.fragment = emailFragment;
    }

    public void onClick(View v) {
        // An empty selection is the Skip case: nothing is saved or sent.
        if (this.fragment.emailAdapter.selectedEmails.size() == 0) {
            if (User.LOGIN_RESPONSE.isLagunitasMode()) {
                this.fragment.mainListener.showFragment(46, false, false);
            } else {
                this.fragment.mainListener.showFragment(3, false, false);
            }
        } else if (NetworkUtils.isConnected(this.fragment.getActivity())) {
            // A report marked offline, or flagged to upload later, is only saved. Otherwise the
            // fragment is passed as the listener, so the result returns through its onReportSent
            // or onReportSendFailed.
            if (User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.get(0).offline_mode || this.fragment.uploadLater) {
                this.fragment.saveEmailsAndContinue();
            } else {
                String[] selectedEmails = (String[]) this.fragment.emailAdapter.selectedEmails.toArray(new String[this.fragment.emailAdapter.selectedEmails.size()]);
                WebServices.SendReport(this.fragment, User.EMAIL, this.fragment.reportId, this.fragment.reportUuid, selectedEmails);
            }
            // Tracked after both the save and send branches, but not when skipping or offline.
            AnalyticsEvents.trackEmailTap(User.LOGIN_RESPONSE.getActiveAppModule().getModuleIdentifier().toUpperCase());
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
            // The notice cannot be cancelled, so the only way out is OK, which saves and
            // continues.
            builder.setCancelable(false);
            builder.setMessage(this.fragment.getResources().getString(R.string.report_offline_message));
            builder.setPositiveButton(this.fragment.getResources().getString(R.string.dialog_ok), new SaveAndContinueListener(this));
            builder.create().show();
        }
    }
}
