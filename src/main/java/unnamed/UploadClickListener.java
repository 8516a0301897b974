/*
 * Handles the upload button. First it trims the recently used locations to the one matching the
 * last cached location. Then it stamps the current report with a new id, date, duration, unique id
 * and the user's details. It either sends the report through the web service, with the fragment as
 * listener so the result arrives in its upload callbacks, or shows a dialog whose button saves the
 * report for later. A current report must exist, since it is read without a check.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.Location;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;
import java.util.UUID;

class UploadClickListener implements View.OnClickListener {

    final MgrReportSummaryFragment owner;
    final Button button;

    UploadClickListener(MgrReportSummaryFragment fragment, Button uploadBtn) {
        owner = fragment;
        button = uploadBtn;
    }

    @Override
    public void onClick(View view) {
        // Disabled at once, so further taps do nothing while the upload or dialog is pending.
        button.setEnabled(false);
        ArrayList<Location> recentlyUsedUniqueLocations = SessionManager.getRecentlyUsedUniqueLocations();
        Location matchingLocation = null;
        // The search runs only when both the list and the cached location name exist. Names match
        // ignoring case, and the first match wins.
        if (!(recentlyUsedUniqueLocations == null || SessionManager.User.LAST_CACHED_LOCATION == null)) {
            Iterator<Location> iterator = recentlyUsedUniqueLocations.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    Location location = iterator.next();
                    if (location.name.equalsIgnoreCase(SessionManager.User.LAST_CACHED_LOCATION)) {
                        matchingLocation = location;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        // The stored list is replaced by one holding at most the matching location, or by an empty
        // list when none matched.
        ArrayList<Location> newLocationsList = new ArrayList<>();
        if (matchingLocation != null) {
            SessionManager.addRecentlyUsedLocation(newLocationsList, matchingLocation);
        }
        SessionManager.setRecentlyUsedLocations(newLocationsList);
        // A random id from 0 to 999999; onResume later treats an id above 0 as a report to save
        // for later.
        SessionManager.getCurrentReport().id = new Random().nextInt(1000000);
        SessionManager.getCurrentReport().setDateStringNow();
        // Duration in milliseconds from the report's start date to now; a report started 90
        // seconds ago gives 90000.
        SessionManager.getCurrentReport().setDuration(new Date().getTime() - SessionManager.getCurrentReport().startDate.getTime());
        // The unique id joins the current time in milliseconds with a random UUID, so two reports
        // made in the same millisecond still differ.
        SessionManager.getCurrentReport().uniqueID = Long.toString(new Date().getTime()) + UUID.randomUUID().toString();
        SessionManager.getCurrentReport().setUserEmail(SessionManager.User.EMAIL);
        SessionManager.getCurrentReport().setUserName(SessionManager.User.FIRST_NAME);
        SessionManager.getCurrentReport().setUserLastName(SessionManager.User.LAST_NAME);
        SessionManager.getCurrentReport().setWarehouse(SessionManager.User.WAREHOUSE_ID);
        // The offline flag is checked before connectivity, so an offline report never tries to
        // upload, even when the network is up.
        if (SessionManager.getCurrentReport().offline_mode) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
            // Both dialogs are not cancelable, so pressing their single button is the only way to
            // close them, and it saves the report for later.
            builder.setCancelable(false);
            builder.setMessage(owner.getResources().getString(R.string.no_cpgcamera_report_offline_alert));
            builder.setPositiveButton(owner.getResources().getString(R.string.ok_cancel_alert), new RetryUploadDialogListener(this));
            builder.create().show();
        } else if (NetworkUtils.isConnected(owner.getActivity())) {
            CPGAPI.WebServices.UploadReport(owner.getActivity(), owner, SessionManager.getCurrentReport());
        } else {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(owner.getActivity());
            builder2.setCancelable(false);
            builder2.setMessage(owner.getResources().getString(R.string.no_cpgcamera_report_alert));
            builder2.setPositiveButton(owner.getResources().getString(R.string.ok_cancel_alert), new CancelUploadDialogListener(this));
            builder2.create().show();
        }
    }
}
