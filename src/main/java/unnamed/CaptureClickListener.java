/*
 * Saves the session, then calls the fragment's sendReport when the device is connected or the
 * current report is in offline mode. Otherwise it shows a non-cancelable dialog whose only button
 * runs ConnectionRetryListener, which sends without checking the connection again.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.view.View;

import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.utils.NetworkUtils;

class CaptureClickListener implements View.OnClickListener {
    final DtaReportSummaryFragment fragment;

    CaptureClickListener(DtaReportSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final android.view.View view) {
        SessionManager.saveSession(fragment.getContext());
        if (NetworkUtils.isConnected(fragment.getActivity()) || SessionManager.getCurrentReport().offline_mode) {
            fragment.sendReport();
        } else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(fragment.getActivity());
            builder.setCancelable(false);
            builder.setMessage(fragment.getResources().getString(R.string.new_connection_prompt));
            // This listener is passed to the retry listener so the retry can reach the fragment
            // through it.
            builder.setPositiveButton(fragment.getResources().getString(R.string.ok), new ConnectionRetryListener(this));
            builder.create().show();
        }
    }
}
