/*
 * Shows a session with check-in and check-out photo slots, a running elapsed-time label and the
 * list of selected actions, and lets the user finish or submit it. All report state lives in
 * SessionManager's current report: onStart reads it, and submitReport stamps it before uploading
 * it or saving it to history. Upload results arrive through the UploadReportListener callbacks,
 * which store a Runnable in pendingAction and post it only while the fragment is resumed, so
 * onResume picks up a result that arrived while paused. A Timer created in onStart and cancelled
 * in onStop drives the duration text.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.Location;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.NotificationHelper;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.StsAppModule;
import com.mibedor.cpgcamera.utils.NetworkUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class CheckInOutFragment extends BaseFragment implements CPGAPI.WebServices.UploadReportListener, BackPressHandler {
    private ImageView checkInImage;
    private ImageView checkOutImage;
    private TextView checkInLabel;
    private TextView checkOutLabel;
    /**
     * Package-private, unlike the other views, so helper classes in this package can reach it.
     */
    TextView durationText;
    private Button finishButton;
    private Button submitButton;

    /**
     * Created anew in each onStart and cancelled and cleared in onStop, since a cancelled
     * java.util.Timer cannot schedule tasks again.
     */
    private Timer durationTimer;

    /**
     * Work deferred from an upload callback. Whenever it is non-null, onResume posts it in place
     * of its usual report checks.
     */
    Runnable pendingAction;

    public CheckInOutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_in_out, container, false);

        checkInImage = (ImageView) view.findViewById(R.id.check_in_image);
        checkOutImage = (ImageView) view.findViewById(R.id.check_out_image);
        checkInLabel = (TextView) view.findViewById(R.id.checkin_label);
        checkOutLabel = (TextView) view.findViewById(R.id.checkout_label);
        durationText = (TextView) view.findViewById(R.id.session_elapsed_time);

        ListView actionsList = (ListView) view.findViewById(R.id.reports_list);
        finishButton = (Button) view.findViewById(R.id.finish_session_button);
        submitButton = (Button) view.findViewById(R.id.send_button);

        // Fills the label right away, since the timer's first tick comes only 100 ms after
        // onStart. formatDuration returns null when there is no current report, so the text is
        // left unset then.
        String durationLabel = formatDuration();
        if (durationText != null && durationLabel != null)
            durationText.setText(durationLabel);

        checkInImage.setOnClickListener(new CheckInPhotoClickListener(this));

        checkOutImage.setOnClickListener(new CheckOutPhotoClickListener(this));

        finishButton.setOnClickListener(new FinishSessionClickListener(this));

        submitButton.setOnClickListener(new ReportSubmitClickListener(this));

        // Without a current report the actions list gets no adapter and stays empty.
        if (SessionManager.getCurrentReport() != null) {
            SelectedActionListAdapter adapter = new SelectedActionListAdapter(getActivity(),
                    SessionManager.getCurrentReport().getSelectedAction());

            actionsList.setAdapter(adapter);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        durationTimer = new Timer();
        // First tick after 100 ms, then one tick every 1000 ms until onStop cancels the timer.
        durationTimer.schedule(new TextRefreshTimerTask(this), 100, 1000);

        // The cast throws unless the active module is an StsAppModule. Its settings decide whether
        // each photo prompt is marked optional.
        StsAppModule activeAppModule = (StsAppModule) SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();

        if (!activeAppModule.getSettings().enter_point) {
            checkInLabel.setText("Add Check In Photo (Optional)");
        }

        // A stored check-in photo is loaded as a thumbnail through getImageWithName, with 150 and
        // the photo's rotation. It replaces the prompt label, which is made INVISIBLE and so keeps
        // its layout space.
        if (SessionManager.getCurrentReport() != null && SessionManager.getCurrentReport().getCheckInPhoto() != null) {
            Bitmap thumbnail = SessionManager.getCurrentReport().getImageWithName(getActivity(),
                    SessionManager.getCurrentReport().getCheckInPhoto().getFileName(),
                    150,
                    SessionManager.getCurrentReport().getCheckInPhoto().getRotation(), true);

            checkInImage.setImageBitmap(thumbnail);
            checkInLabel.setVisibility(View.INVISIBLE);
        }

        if (!activeAppModule.getSettings().exit_point) {
            checkOutLabel.setText("Add Check Out Photo (Optional)");
        }

        if (SessionManager.getCurrentReport() != null && SessionManager.getCurrentReport().getCheckOutPhoto() != null) {
            Bitmap thumbnail = SessionManager.getCurrentReport().getImageWithName(getActivity(),
                    SessionManager.getCurrentReport().getCheckOutPhoto().getFileName(),
                    150,
                    SessionManager.getCurrentReport().getCheckOutPhoto().getRotation(), false);

            checkOutImage.setImageBitmap(thumbnail);
            checkOutLabel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A result that arrived while paused takes priority. It is posted to this thread's Looper
        // rather than run inline, so it runs after onResume returns.
        if (pendingAction != null) {
            new Handler().post(pendingAction);
        } else {
            // Otherwise the report state decides the path. An uploaded report goes through
            // UpdateAsHistoryReport and a session save, then fragment 3 is shown. A report with a
            // positive id, which submitReport assigns, is saved to history. With no report at all,
            // the session is saved and fragment 3 is shown.
            if (SessionManager.getCurrentReport() != null) {
                if (SessionManager.getCurrentReport().isReportUploaded()) {
                    CPGAPI.WebServices.UpdateAsHistoryReport(this, SessionManager.getCurrentReport(), new Handler());

                    SessionManager.saveSession(getActivity());

                    mainListener.showFragment(3, false, false);
                } else if (SessionManager.getCurrentReport().id > 0) {
                    saveToHistory();

                    SessionManager.saveSession(null);
                }
            } else {
                SessionManager.saveSession(getActivity());

                mainListener.showFragment(3, false, false);
            }
        }
    }

    @Override
    public void onStop() {
        // Cancelling here keeps the task from firing while the fragment is stopped; onStart
        // creates a new timer.
        durationTimer.cancel();
        durationTimer = null;

        super.onStop();
    }

    /**
     * Queues the current report for a later upload. It sets upload_later, clears the email list
     * and inserts the report at index 0 of the active module's history, so the newest entry comes
     * first. It then persists the history and clears the current report before showing fragment 3.
     * With no current report, it shows a warning dialog if an activity is attached, and otherwise
     * just shows fragment 3.
     */
    public void saveToHistory() {
        FragmentActivity activity = getActivity();

        if (SessionManager.getCurrentReport() != null) {
            SessionManager.getCurrentReport().upload_later = true;
            SessionManager.getCurrentReport().emails = new ArrayList<>();

            SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.add(0,
                    SessionManager.getCurrentReport());

            SessionManager.saveReportHistory(activity);
            SessionManager.setCurrentReport(null);
            mainListener.showFragment(3, false, false);
        } else if (activity != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);

            alert.setMessage("The report being sent might be removed or corrupted, please check the history items.");
            alert.setCancelable(true);
            alert.setPositiveButton("OK", new NavigateBackDialogListener(this));

            alert.create().show();
        } else {
            mainListener.showFragment(3, false, false);
        }
    }

    public boolean prepareOppData() {
        return true;
    }

    /**
     * Logs the report id, or "null", to Crashlytics, saves the session and stores the navigation
     * in pendingAction. It is posted now if the fragment is resumed; otherwise onResume posts it
     * later.
     */
    @Override
    public void onReportUploaded(SessionManager.CPGReport uploadedReport) {
        FirebaseCrashlytics.getInstance().log("Uploaded report: "+(uploadedReport != null ? uploadedReport.id : "null"));

        SessionManager.saveSession(getActivity());

        pendingAction = new NavigateBackRunnable(this);
        if (isResumed())
            new Handler().post(pendingAction);
    }

    /**
     * Same deferral as onReportUploaded, with a different Runnable and no session save.
     */
    @Override
    public void onReportUploadFailed(SessionManager.CPGReport failedReport) {
        pendingAction = new ResetSessionRunnable(this);
        if (isResumed())
            new Handler().post(pendingAction);
    }

    @Override
    public void onNestedReportUploaded(SessionManager.CPGReport nestedReport) {

    }

    /**
     * Stamps the current report and starts sending it. Both buttons are disabled first so another
     * tap cannot start a second submit.
     */
    final void submitReport() {
        submitButton.setEnabled(false);
        finishButton.setEnabled(false);

        NotificationHelper.cancelCheckoutNotification(getActivity());

        // Trims the recently used locations to the one entry whose name matches
        // LAST_CACHED_LOCATION, ignoring case. If nothing matches, or either value is null, the
        // saved list becomes empty. Example: a cached "main st" keeps a location named "Main St"
        // and drops the rest.
        ArrayList<Location> locations = SessionManager.getRecentlyUsedUniqueLocations();
        Location foundLocation = null;
        if (locations != null && SessionManager.User.LAST_CACHED_LOCATION != null) {
            for (Location locationData : locations) {
                if (locationData.name.equalsIgnoreCase(SessionManager.User.LAST_CACHED_LOCATION)) {
                    foundLocation = locationData;
                    break;
                }
            }
        }
        locations = new ArrayList<>();
        if (foundLocation != null)
            locations.add(foundLocation);
        SessionManager.setRecentlyUsedLocations(locations);

        // Random id in 0..999999; onResume treats a positive id as a report already stamped here.
        SessionManager.getCurrentReport().id = new Random().nextInt(1000000);

        SessionManager.getCurrentReport().setDateStringNow();
        // Duration in milliseconds from startDate to now.
        SessionManager.getCurrentReport().setDuration(new Date().getTime() - SessionManager.getCurrentReport().startDate.getTime());

        // Current epoch milliseconds followed by a random 36-character UUID string.
        SessionManager.getCurrentReport().uniqueID = Long.toString(new Date().getTime()) + UUID.randomUUID().toString();

        // When both this report and the newest entry in the STS module's history are
        // STS-activated, that history entry is removed before this report is sent.
        if (SessionManager.getCurrentReport() != null && SessionManager.getCurrentReport().isActivatedSTS()) {
            if (SessionManager.User.LOGIN_RESPONSE.getStsAppModule().getAppReport().HISTORY_REPORTS.reports.size() > 0 &&
                    SessionManager.User.LOGIN_RESPONSE.getStsAppModule().getAppReport().HISTORY_REPORTS.reports.get(0).isActivatedSTS())
                SessionManager.User.LOGIN_RESPONSE.
                        getStsAppModule().getAppReport().HISTORY_REPORTS.reports.remove(0);
        }

        SessionManager.getCurrentReport().setEndSessionTime(new Date().getTime());
        SessionManager.getCurrentReport().setUserEmail(SessionManager.User.EMAIL);
        SessionManager.getCurrentReport().setUserName(SessionManager.User.FIRST_NAME);
        SessionManager.getCurrentReport().setUserLastName(SessionManager.User.LAST_NAME);
        SessionManager.getCurrentReport().setWarehouse(SessionManager.User.WAREHOUSE_ID);

        // Offline-mode reports stop here behind a non-cancelable dialog. The upload below is
        // skipped, and the dialog's OK handler decides what follows.
        if (SessionManager.getCurrentReport().offline_mode) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

            alert.setCancelable(false);

            alert.setMessage(getResources().getString(R.string.report_offline_mode_message));
            alert.setPositiveButton(getResources().getString(R.string.dialog_ok),
                    new ConfirmActionDialogListener(this));

            alert.create().show();
            return;
        }

        // When connected, the upload answers through this fragment's listener callbacks. With no
        // connection, the report goes straight to history.
        if (NetworkUtils.isConnected(getActivity())) {
            CPGAPI.WebServices.UploadReport(getActivity(), this, SessionManager.getCurrentReport());
        } else {
            saveToHistory();
        }
    }

    /**
     * Builds "HHh MMm SSs", or "MMm SSs" under an hour, by subtracting the whole larger units from
     * each total. Example: 3,725,000 ms gives 1 h, 62 - 60 = 2 m and 3725 - 3720 = 5 s, so "01h
     * 02m 05s". 125,000 ms gives "02m 05s". Returns null without a current report.
     */
    final String formatDuration() {
        String result = null;

        if (SessionManager.getCurrentReport() != null) {
            long millis = new Date().getTime() - SessionManager.getCurrentReport().getStartSessionTime();

            if (TimeUnit.MILLISECONDS.toHours(millis) > 0)
                result = String.format("%02dh %02dm %02ds",
                        TimeUnit.MILLISECONDS.toHours(millis),
                        TimeUnit.MILLISECONDS.toMinutes(millis) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                        TimeUnit.MILLISECONDS.toSeconds(millis) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
            else
                result = String.format("%02dm %02ds",
                        TimeUnit.MILLISECONDS.toMinutes(millis) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                        TimeUnit.MILLISECONDS.toSeconds(millis) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
                );
        }

        return result;
    }

    public boolean canProceed() {
        return true;
    }
}
