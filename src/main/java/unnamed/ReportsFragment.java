/*
 * Lists the reports of the active module and drives their manual sync. Sync is a chain:
 * collectPendingReports records the ids of reports not yet uploaded, and uploadNextPendingReport
 * uploads one of them. Each WebServices upload or email callback then calls
 * uploadNextPendingReport again until nothing pending is found. syncInProgress and
 * pendingReportIds hold the chain's state, and updateButtons reads them to disable the buttons
 * while it runs. On resume, when online, the fragment can demand a re-login, refresh metadata on a
 * new day, and trim a long history.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.mibedor.cpgcamera.API.CPGAPI.WebServices;
import com.mibedor.cpgcamera.API.volley.profile.entities.ProfileInfo;
import com.mibedor.cpgcamera.activities.RootActivity;
import com.mibedor.cpgcamera.managers.BitmapLoader;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.CPGReport;
import com.mibedor.cpgcamera.managers.SessionManager.User;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.PromosAppModule;
import com.mibedor.cpgcamera.modules.StsAppModule;
import com.mibedor.cpgcamera.utils.BrandMenuHolder;
import com.mibedor.cpgcamera.utils.NetworkUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

public class ReportsFragment extends BaseFragment implements WebServices.SendReportListener, WebServices.UploadReportListener {
    /**
     * Buttons that start a report and start a sync. updateButtons sets whether each is enabled.
     */
    Button
            newReportButton,
            uploadButton;
    ListView reportList;
    /**
     * Replaced on every setupReportList call, with its type chosen by the active module. It also
     * counts the pending reports that gate the upload button.
     */
    ReportListAdapter reportAdapter;
    BitmapLoader sessionHelper;

    /**
     * True while an upload chain runs. It blocks new sync taps and disables both buttons.
     */
    boolean syncInProgress;
    /**
     * Ids still to upload in the current sync, or null when no sync is running. Each id is removed
     * as its upload starts.
     */
    private ArrayList<Integer> pendingReportIds;

    protected String title;

    /**
     * Static, so it outlives this fragment and is shared by every instance in the process. It
     * stays null until the first refresh, which lets the first online resume refresh at once.
     */
    private static Date lastRefreshTime;

    public ReportsFragment() {
        syncInProgress = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Pan mode shifts the window to keep focused input visible when the soft keyboard opens,
        // instead of resizing it.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        sessionHelper = new BitmapLoader(this.getActivity());

        // Role and warehouse are copied from the current profile into the tracker each time the
        // fragment is created.
        ProfileInfo profile = User.getProfile();
        UserProfileTracker.setRoleFromProfile(profile);
        UserProfileTracker.setWarehouseFromProfile(profile);
        // Needed so onCreateOptionsMenu is called, which builds the promos brand menu.
        setHasOptionsMenu(true);
    }

    /***
     * Inflate the view, wire up the on-screen buttons and the report list.
     * If an STS session is active, the STS screens are opened.
     *
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reports, container, false);

        setHeaderImage((ImageView) rootView.findViewById(R.id.header_image));

        newReportButton = (Button) rootView.findViewById(R.id.newReport);
        uploadButton = (Button) rootView.findViewById(R.id.uploadReport);
        reportList = (ListView) rootView.findViewById(R.id.reportList);

        GenericAppModule activeAppModule = User.LOGIN_RESPONSE.getActiveAppModule();

        // An active STS session skips straight to the STS screens. The first history report
        // becomes the current report, then screen 8 is shown with its last location as JSON,
        // followed by screen 29.
        if (User.LOGIN_RESPONSE.getActiveAppModule() instanceof StsAppModule && User.LOGIN_RESPONSE.isSTSActive()) {
            // Expects the history to hold at least one report whenever STS is active.
            CPGReport stsReport = activeAppModule.getAppReport().HISTORY_REPORTS.reports.get(0);

            SessionManager.setCurrentReport(stsReport);
            mainListener.showFragment(8, true, true, new String[]{new Gson().toJson(SessionManager.getCurrentReport().getLastLocation())});

            mainListener.showFragment(29, true, true);
        } else if (SessionManager.getCurrentReport() != null && SessionManager.getCurrentReport().isActivatedSTS()) {
            mainListener.showFragment(8, true, true, new String[]{new Gson().toJson(SessionManager.getCurrentReport().getLastLocation())});

            mainListener.showFragment(29, true, true);
        }

        // The module captured here is the one NewReportClickListener uses to pick the first
        // screen, until the view is created again.
        newReportButton.setOnClickListener(new NewReportClickListener(this, activeAppModule));
        uploadButton.setOnClickListener(new SyncClickListener(this));

        // Must come after the buttons are found, because setupReportList calls updateButtons,
        // which uses them.
        setupReportList();
        return rootView;
    }

    /**
     * Starts a sync. It takes a snapshot of the ids of every history report not yet uploaded, in
     * list order, then hands off to uploadNextPendingReport. With an empty snapshot, that call
     * finds nothing and resets the sync state.
     */
    final void collectPendingReports() {
        pendingReportIds = new ArrayList<Integer>();

        for (SessionManager.CPGReport r : User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports) {
            if (!r.isReportUploaded())
                pendingReportIds.add(r.id);
        }

        uploadNextPendingReport();
    }

    /**
     * When offline, only the final button and list refresh run.
     */
    @Override
    public void onResume() {
        super.onResume();

        // If we have a connection, refresh the meta data
        if (NetworkUtils.isConnected(getActivity().getApplicationContext())) {
            // a new login is required, so ask the user to log out and log in again
            if (User.RELOGIN_REQUIRED) {

                // OK on this dialog logs the user out via LogoutListener. Returning early skips
                // the refresh, the trim and the final button update.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getResources().getString(R.string.need_update));
                builder.setMessage(getResources().getString(R.string.session_expired));
                builder.setPositiveButton(getResources().getString(R.string.str_ok), new LogoutListener(this));

                AlertDialog dialog = builder.create();
                dialog.show();

                return;
            }

            Calendar currentDate = Calendar.getInstance();

            Calendar lastUpdatedTime = Calendar.getInstance();
            // Stored time, in epoch millis, of the last metadata update.
            lastUpdatedTime.setTimeInMillis(SessionManager.getLongValue(getActivity(), "LAST_UPDATE_TIME_META_DATA"));

            int currentDayofTheYear = currentDate.get(Calendar.DAY_OF_YEAR);
            int currentYear = currentDate.get(Calendar.YEAR);

            int lastUpdateDayofTheYear = lastUpdatedTime.get(Calendar.DAY_OF_YEAR);
            int lastUpdateYear = lastUpdatedTime.get(Calendar.YEAR);

            //check if last update was on different date
            boolean isDifferentMetaUpdateDate = true;

            // It counts as the same date only when neither the day of year nor the year is later
            // now. For example, a stored day 365 and now day 1 of the next year gives 1 <= 365,
            // but the year is later, so it counts as a new date.
            if (currentDayofTheYear <= lastUpdateDayofTheYear && currentYear <= lastUpdateYear)
                isDifferentMetaUpdateDate = false;

            //Millis since last refresh
            long millisSinceLastRefresh = 0;
            if (lastRefreshTime == null) {
                //make sure that if app goes in kill state and there is no time in lastRefreshTime then its refresh time
                millisSinceLastRefresh = 10 * 60 * 1000;
            } else {
                // Wall-clock difference. For example, a refresh at 09:00 and a resume at 09:04
                // gives 240000 ms, below the 600000 ms limit.
                millisSinceLastRefresh = new Date().getTime() - lastRefreshTime.getTime();
            }

            //refresh meta and update UI only if a new day has started, at least 10 mins have passed
            //since the last refresh (or there was none) and the user is logged in
            if (isDifferentMetaUpdateDate && millisSinceLastRefresh >= 10 * 60 * 1000 && User.LOGGED_IN) {
                // Recorded before the refresh starts, so any resume within the next ten minutes
                // fails the elapsed-time check.
                lastRefreshTime = new Date();
                WebServices.RefreshLoginMetadataWithDialog(getActivity());
                ((RootActivity) getActivity()).refresh();
            }

            // Trimming runs only when online and after any refresh, since it may prompt the user
            // to sync.
            trimReportHistory();
        }

        // Runs online or offline, so the buttons and rows reflect the history after any trim.
        updateButtons();
        reportAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a fresh adapter over the active module's history, using a promos adapter for the
     * promos module, and reattaches both row listeners. Called on creation and after removals or
     * trims so the changed list is shown.
     */
    public void setupReportList() {
        if (User.LOGIN_RESPONSE.getActiveAppModule() instanceof PromosAppModule) {
            reportAdapter = new PromosRecentAdapter(this);
        } else {
            // Create a new adapter and list the reports
            reportAdapter = new ReportHistoryAdapter(this);
        }
        reportList.setAdapter(reportAdapter);
        reportList.setOnItemClickListener(new ReportItemClickListener(this));
        reportList.setOnItemLongClickListener(new ReportLongClickListener(this));

        updateButtons();
    }

    /**
     * Once 75 or more rows are listed, drops uploaded reports from the last 25 positions of the
     * history. Unsent reports there are kept, but they trigger a sync prompt. For example, with 80
     * reports, 20 uploaded and 5 unsent among the last 25, the history shrinks to 60 and the
     * prompt appears.
     */
    private void trimReportHistory() {
        // Trim this list before continuing
        int count = 0;
        int trimThreshold = 75;

        if (reportAdapter != null) {
            // The threshold is compared with the adapter's row count, not the history size. A null
            // adapter counts as zero and skips trimming.
            count = reportAdapter.getCount();
        }

        if (count >= trimThreshold) {
            List<SessionManager.CPGReport> reports = User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports;

            List<SessionManager.CPGReport> removedReports = new ArrayList<>();
            // Removals go to a copy, so the iterator over the real list is not disturbed.
            removedReports.addAll(reports);

            boolean trimmed = false;
            boolean unsent = false;

            // Starting at the list's size walks from the last entry backwards, so i counts
            // positions from the end.
            ListIterator<SessionManager.CPGReport> iterator = reports.listIterator(reports.size());

            int i = 0;

            while (iterator.hasPrevious()) {
                SessionManager.CPGReport r = iterator.previous();

                // Math.abs(75 - 50) is 25, so only the last 25 positions are examined.
                if (i < Math.abs(trimThreshold - 50)) {
                    if (r.isReportUploaded()) {
                        removedReports.remove(r);
                        trimmed = true;
                    } else {
                        unsent = true;
                    }
                }

                i++;
            }

            // The history is replaced in place only if something was dropped. It is then saved and
            // the list rebuilt.
            if (trimmed) {
                reports.clear();
                reports.addAll(removedReports);
                SessionManager.saveSession(getActivity());
                setupReportList();
            }

            // The prompt's sync button starts a full sync through SyncNowListener. Its cancel
            // button does nothing.
            if (unsent) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Please synchronize unsent reports");
                builder.setPositiveButton(R.string.synchronize_now, new SyncNowListener(this));
                builder.setNegativeButton(R.string.cancel, new UnsentCancelListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    public void updateButtons() {
        uploadButton.setBackgroundResource(R.drawable.button_selector);
        // Upload is enabled only when the adapter reports pending reports and no sync runs.
        // New-report is disabled during a sync.
        uploadButton.setEnabled(reportAdapter.countPendingReports() > 0 && !syncInProgress);

        newReportButton.setBackgroundResource(R.drawable.button_selector);
        newReportButton.setEnabled(!syncInProgress);
    }

    /**
     * Uploads the first history report, in list order, whose id is still pending and which is not
     * uploaded, then stops. The WebServices callbacks call this again to continue the chain.
     */
    public void uploadNextPendingReport() {
        // If there are no pending reports, we're done
        // Return out here and we won't try to process anything else
        if (pendingReportIds == null) {
            // Null means no sync was started or the last one ended, so the state is reset and the
            // buttons are refreshed.
            syncInProgress = false;
            updateButtons();
            return;
        }

        // Otherwise, we are syncing the rapport
        // so go find the next one to sync
        boolean found = false;

        for (SessionManager.CPGReport r : User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports) {
            // If r is a pending report and hasn't been uploaded already
            if (pendingReportIds.contains(r.id) && !r.isReportUploaded()) {
                // Remove it from the list of pending report IDs
                pendingReportIds.remove((Integer) r.id);

                // The id was removed just before, so a failure callback moves on to the next
                // report instead of retrying this one.
                syncInProgress = true;
                found = true;

                // Disables both buttons now that syncInProgress is true.
                updateButtons();
                WebServices.UploadReport(
                        getActivity(),
                        this,
                        r
                );
                updateButtons();

                break;
            }
        }

        // If we didn't find anything, we're done syncing
        if (!found) {
            // Nothing pending is left. Clearing the ids makes the next call take the early return;
            // the buttons are not updated on this path.
            pendingReportIds = null;
            syncInProgress = false;
        }
    }

    /**
     * After an upload, a report with email recipients is sent by email first, and onReportSent or
     * onReportSendFailed continue the chain. Without recipients, the chain continues here.
     */
    @Override
    public void onReportUploaded(SessionManager.CPGReport report) {
        FirebaseCrashlytics.getInstance().log("Uploaded report (Sync): " + (report != null ? report.id : "null"));

        if (report.emails.size() > 0) {
            // If the Report was uploaded successfully, email any Reports that need it.
            String[] recips = report.emails.toArray(new String[report.emails.size()]);

            // Sends using the logged-in user's email, the report id and unique id as strings, and
            // the recipients as an array.
            WebServices.SendReport(
                    ReportsFragment.this,
                    User.EMAIL,
                    String.valueOf(report.id),
                    String.valueOf(report.uniqueID),
                    recips
            );
        } else {
            // If the Report uploaded successfully, but no email is needed
            // sync on and refresh the list
            uploadNextPendingReport();
            reportAdapter.notifyDataSetChanged();
            updateButtons();
        }
    }

    /**
     * After a nested THS report uploads, each history report containing it, matched by id, is
     * uploaded again. That upload's callbacks continue the chain. If no parent holds it, the chain
     * continues directly.
     */
    @Override
    public void onNestedReportUploaded(SessionManager.CPGReport report) {
        FirebaseCrashlytics.getInstance().log("Uploaded nested report (Sync): " + (report != null ? report.id : "null"));

        // Get our nested Reports and re-upload their parent report
        boolean didFind = false;

        for (SessionManager.CPGReport r : User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports) {
            // Reports without nested THS reports are skipped.
            if (r.getNestedTHSReports() == null || r.getNestedTHSReports().size() <= 0) continue;

            for (SessionManager.CPGReport sub : r.getNestedTHSReports()) {
                if (sub.id == report.id) {
                    didFind = true;
                    WebServices.UploadReport(
                            getActivity(),
                            this,
                            r
                    );
                }
            }
        }

        if (!didFind) {
            uploadNextPendingReport();
        }

        reportAdapter.notifyDataSetChanged();
        updateButtons();
    }

    /**
     * A failed upload is logged and skipped. Its id was already removed from the pending list, so
     * the chain moves on.
     */
    @Override
    public void onReportUploadFailed(SessionManager.CPGReport report) {
        FirebaseCrashlytics.getInstance().log("Failed to upload report (Sync): " + (report != null ? report.id : "null"));

        uploadNextPendingReport();
        reportAdapter.notifyDataSetChanged();
        updateButtons();
    }

    /**
     * The email step finished, so the next pending report is uploaded.
     */
    @Override
    public void onReportSent() {
        // If a Report successfully sent, continue processing other Reports
        uploadNextPendingReport();
        reportAdapter.notifyDataSetChanged();
        updateButtons();
    }

    /**
     * An email failure does not stop the sync; the chain moves on.
     */
    @Override
    public void onReportSendFailed() {
        // If a Report didn't manage to send, continue processing without it
        uploadNextPendingReport();
        reportAdapter.notifyDataSetChanged();
        updateButtons();
    }

    /**
     * Only the promos module gets a brand menu. MenuInvalidator lets that setup ask the activity
     * to redraw the menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (User.LOGIN_RESPONSE.getActiveAppModule() instanceof PromosAppModule) {
            PromosAppModule promosAppModule = (PromosAppModule) User.LOGIN_RESPONSE.getActiveAppModule();
            BrandMenuHolder.Companion.getInstance().setupBrandMenu(getContext(), getActivity(), promosAppModule, inflater, menu, true, new MenuInvalidator(this));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Returns false to the base fragment's analytics check for this screen.
     */
    @Override
    protected boolean isAnalyticsEnabled() {
        return false;
    }

    /**
     * Subclasses may override this to set the header image.
     *
     * @param imageView
     */
    protected void setHeaderImage(ImageView imageView) {
    }

}
