/*
 * Handles the send button. It saves the session first, then submits directly unless the device is
 * offline and the report is not in offline mode.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.app.AlertDialog;
import android.view.View;

import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.utils.NetworkUtils;

class SendReportClickListener implements View.OnClickListener {
    final ReportSummaryFragment fragment;

    SendReportClickListener(ReportSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SessionManager.saveSession(fragment.getContext());

        // In that case a non-cancelable warning is shown, and its OK still submits, so with no
        // connection the report ends up in history. The current report must be non-null here.
        if (!NetworkUtils.isConnected(fragment.getActivity())
                && !SessionManager.getCurrentReport().offline_mode) {
            AlertDialog.Builder alert = new AlertDialog.Builder(fragment.getActivity());
            alert.setCancelable(false);

            alert.setMessage(fragment
                    .getResources().getString(R.string.report_offline_message));
            alert.setPositiveButton(fragment.getResources().getString(R.string.dialog_ok),
                    new RetrySendDialogListener(this));

            alert.create().show();
        } else {
            fragment.submitReport();
        }
    }
}
