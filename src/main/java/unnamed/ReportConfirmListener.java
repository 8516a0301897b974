/*
 * Confirms a report with zero taps. It fills the current session report with a random id, a
 * completion date, the elapsed duration, a unique id and the signed-in user's details, then
 * uploads it when the device is online. Offline, it shows a message whose OK button sends the
 * report into the fragment's upload-failure handling, which stores it in history. In both cases
 * the keyboard is hidden afterwards.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.User;
import com.mibedor.cpgcamera.utils.NetworkUtils;

import java.util.Date;
import java.util.Random;
import java.util.UUID;

class ReportConfirmListener implements DialogInterface.OnClickListener {
    final TapsClickListener owner;

    ReportConfirmListener(TapsClickListener fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        SessionManager.saveSession(owner.owner.getActivity());
        // The report is marked for later upload before any attempt is made, and
        // handleUploadFailure sets the same flag again.
        SessionManager.getCurrentReport().upload_later = true;
        SessionManager.getCurrentReport().id = new Random().nextInt(1000000);

        SessionManager.getCurrentReport().setDateStringNow();
        // Elapsed milliseconds since the report's start date: a start at 1000 ms with the current
        // time at 61000 ms gives 60000.
        SessionManager.getCurrentReport().setDuration((new Date().getTime()) - SessionManager.getCurrentReport().startDate.getTime());
        // Current epoch milliseconds followed by a random UUID string, so two reports made in the
        // same millisecond still differ.
        SessionManager.getCurrentReport().uniqueID = (Long.toString(new Date().getTime()) + UUID.randomUUID().toString());
        SessionManager.getCurrentReport().setUserEmail(User.EMAIL);
        SessionManager.getCurrentReport().setUserName(User.FIRST_NAME);
        SessionManager.getCurrentReport().setUserLastName(User.LAST_NAME);
        SessionManager.getCurrentReport().setWarehouse(User.WAREHOUSE_ID);

        if (NetworkUtils.isConnected(owner.owner.getActivity())) {
            // TapsFragment is passed as the upload listener, so its onReportUploaded or
            // onReportUploadFailed decides the next screen.
            CPGAPI.WebServices.UploadReport(owner.owner.getActivity(), owner.owner, SessionManager.getCurrentReport());
        }
        else {

            AlertDialog.Builder mBuilder = new AlertDialog.Builder(owner.owner.getActivity());
            mBuilder.setMessage(owner.owner.getResources().getString(R.string.report_offline_message));
            mBuilder.setPositiveButton(owner.owner.getResources().getString(R.string.dialog_ok), new TapsRetryUploadListener(this));
            AlertDialog dialog1 = mBuilder.create();
            dialog1.show();
        }

        owner.owner.hideKeyboard();
    }
}
