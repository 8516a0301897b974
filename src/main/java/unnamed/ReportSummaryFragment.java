/*
 * Shows the store of the current report with its list of OPP entries, and lets the user add, edit
 * or remove entries and send the report. State lives in SessionManager's current report, reached
 * through currentReport(). The listener classes in this package reach back through the
 * package-private adapter, pendingAction and submitReport. Sending runs SendReportClickListener,
 * then submitReport, then an upload, a history save or an offline-mode dialog. Upload results are
 * stored in pendingAction and run only while the fragment is resumed; otherwise onResume runs
 * them.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.Location;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.adapters.PromotionReportAdapter;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.utils.NetworkUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

public class ReportSummaryFragment extends BaseFragment implements CPGAPI.WebServices.UploadReportListener, BackPressHandler {
    private ListView listView;
    private Button addButton;
    private Button sendButton;

    /**
     * Backs the OPP list. setupList creates it only when a current report exists, so it may be
     * null.
     */
    PromotionReportAdapter adapter;

    /**
     * Deferred result from an upload callback. Whenever it is non-null, onResume runs it in place
     * of its own report checks; UploadSuccessRunnable clears it.
     */
    Runnable pendingAction;

    public ReportSummaryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_summary_store, container, false);

        TextView nameText = (TextView) view.findViewById(R.id.store_name_text);
        TextView streetText = (TextView) view.findViewById(R.id.store_street_text);
        TextView cityText = (TextView) view.findViewById(R.id.store_city_text);

        listView = (ListView) view.findViewById(R.id.report_items_list);
        addButton = (Button) view.findViewById(R.id.add_button);
        sendButton = (Button) view.findViewById(R.id.send_button);

        // Without a current report, the store labels keep their layout text and the list gets no
        // adapter.
        if (currentReport() != null) {
            String locationName = currentReport().getLocationName();
            String streetAddress = currentReport().getStreet();
            String city = currentReport().getCity();

            if (locationName != null)
                nameText.setText(locationName);

            if (streetAddress != null)
                streetText.setText(streetAddress);

            if (city != null)
                cityText.setText(city);

            setupList();
        }

        addButton.setOnClickListener(new AddOppClickListener(this));

        sendButton.setOnClickListener(new SendReportClickListener(this));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Refreshes the list on every start, so entries changed while this fragment was stopped
        // show up.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The pending action runs inline here; CheckInOutFragment posts it instead.
        if (pendingAction != null) {
            pendingAction.run();
        } else {
            // An uploaded report goes through UpdateAsHistoryReport and a session save before
            // fragment 3 is shown. A report with a positive id from submitReport is saved to
            // history. With no report, the session is saved and fragment 3 is shown.
            if (currentReport() != null) {
                if (currentReport().isReportUploaded()) {
                    CPGAPI.WebServices.UpdateAsHistoryReport(this, currentReport(), new Handler());

                    SessionManager.saveSession(getActivity());
                    mainListener.showFragment(3, false, false);
                } else if (currentReport().id > 0) {
                    saveToHistory();

                    SessionManager.saveSession(null);
                }
            } else {
                SessionManager.saveSession(getActivity());
                mainListener.showFragment(3, false, false);
            }
        }
    }

    /**
     * Queues the current report for a later upload. It sets upload_later, clears the emails and
     * inserts the report at the head of the active module's history, then persists the history and
     * clears the current report. Without a report, it shows a warning whose OK goes to fragment 3,
     * or goes there directly when no activity is attached.
     */
    public void saveToHistory() {
        FragmentActivity activity = getActivity();

        if (currentReport() != null) {
            currentReport().upload_later = true;
            currentReport().emails = new ArrayList<>();

            SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.add(0,
                    currentReport());

            SessionManager.saveReportHistory(activity);
            SessionManager.setCurrentReport(null);

            mainListener.showFragment(3, false, false);
        } else if (activity != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);

            alert.setMessage("The report being sent might be removed or corrupted, please check the history items.");
            alert.setCancelable(true);
            alert.setPositiveButton("OK", new AlertOkListener(this));

            alert.create().show();
        } else {
            mainListener.showFragment(3, false, false);
        }
    }

    /**
     * Calls setLastOPPDataToAdding, then copies the adding entry's photo files onto the report
     * itself. Both steps need a current report.
     */
    public boolean prepareOppData() {
        currentReport().setLastOPPDataToAdding();

        currentReport().setPhotoFiles(currentReport().getAddingOPPData().getPhotoFiles());
        return true;
    }

    /**
     * Logs the id and saves the session, then stores an UploadSuccessRunnable. It runs now if the
     * fragment is resumed, or later from onResume.
     */
    @Override
    public void onReportUploaded(SessionManager.CPGReport uploadedReport) {
        FirebaseCrashlytics.getInstance().log("Uploaded report: "+(uploadedReport != null ? uploadedReport.id : "null"));

        SessionManager.saveSession(getActivity());

        pendingAction = new UploadSuccessRunnable(this);
        if (isResumed())
            pendingAction.run();
    }

    /**
     * Stores an UploadFailureRunnable and, if the fragment is resumed, posts it to run after this
     * callback returns, rather than inline as on success.
     */
    @Override
    public void onReportUploadFailed(SessionManager.CPGReport failedReport) {
        pendingAction = new UploadFailureRunnable(this);
        if (isResumed())
            new Handler().post(pendingAction);
    }

    @Override
    public void onNestedReportUploaded(SessionManager.CPGReport nestedReport) {

    }

    /**
     * Binds the report's OPP list to a new adapter, with a tap to edit and a long press to remove.
     * onCreateView calls it only when a current report exists.
     */
    private void setupList() {
        adapter = new PromotionReportAdapter(this, currentReport(),
                currentReport().getOppData());

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new OppItemClickListener(this));

        EditText quantityEditText = new EditText(getActivity());
        quantityEditText.getText().clear();

        listView.setOnItemLongClickListener(new OppItemLongClickListener(this));
    }

    /**
     * Stamps the current report for sending, then uploads it, saves it to history, or stops behind
     * an offline-mode dialog. Both buttons are disabled first so the report is not submitted twice
     * from this screen.
     */
    final void submitReport() {
        sendButton.setEnabled(false);
        addButton.setEnabled(false);

        // Keeps only the recently used location whose name matches LAST_CACHED_LOCATION, ignoring
        // case, and adds it through addRecentlyUsedLocation. With no match, or a null list or
        // name, the saved list becomes empty.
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
            SessionManager.addRecentlyUsedLocation(locations, foundLocation);
        SessionManager.setRecentlyUsedLocations(locations);

        // Random id in 0..999999; onResume treats a positive id as a report already stamped here.
        currentReport().id = new Random().nextInt(1000000);

        currentReport().setDateStringNow();
        currentReport().setDuration(new Date().getTime() - currentReport().startDate.getTime());

        currentReport().uniqueID = Long.toString(new Date().getTime()) + UUID.randomUUID().toString();

        // One counter runs across all entries, so every suffix is distinct within the report.
        // Example: with two entries of one photo each, the first entry's ID, final photo ID and
        // photo get suffixes 1, 2 and 3. The second entry's get 4, 5 and 6.
        int counter = 1;
        for (int x = 0; x < currentReport().getOppData().size(); x++) {
            // add a uniqueID to the report element
            currentReport().getOppData().get(x).setUniqueID(
                    currentReport().uniqueID + Long.toString(counter++));

            // add a uniqueID to the report final element photo Ids
            currentReport().getOppData().get(x).setUniqueFinalPhotoID(
                    currentReport().uniqueID + Long.toString(counter++));

            for (int y = 0; y < currentReport().getOppData().get(x).getPhotoFiles().size(); y++) {
                // add a uniqueID to each photo of the report element
                currentReport().getOppData().get(x).getPhotoFiles().get(y).setUniqueID(
                        currentReport().uniqueID + Long.toString(counter++));
            }
        }

        // taps_amount is filled from getAmountOfAllBrandsFromBarsOPP before the report is sent.
        currentReport().taps_amount = currentReport().getAmountOfAllBrandsFromBarsOPP();

        currentReport().setUserEmail(SessionManager.User.EMAIL);
        currentReport().setUserName(SessionManager.User.FIRST_NAME);
        currentReport().setUserLastName(SessionManager.User.LAST_NAME);
        currentReport().setWarehouse(SessionManager.User.WAREHOUSE_ID);

        // Offline-mode reports are not uploaded here. The OK button of the non-cancelable dialog
        // saves the report to history.
        if (currentReport().offline_mode) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

            alert.setCancelable(false);

            alert.setMessage(getResources().getString(R.string.report_offline_mode_message));
            alert.setPositiveButton(getResources().getString(R.string.dialog_ok),
                    new SaveToHistoryListener(this));

            alert.create().show();
            return;
        }

        // When connected, the report uploads and answers through onReportUploaded or
        // onReportUploadFailed. Otherwise it goes to history at once.
        if (NetworkUtils.isConnected(getActivity())) {
            CPGAPI.WebServices.UploadReport(getActivity(), this, currentReport());
        } else {
            saveToHistory();
        }
    }

    /**
     * Shorthand for SessionManager.getCurrentReport(); callers such as onCreateView and onResume
     * check it for null.
     */
    final SessionManager.CPGReport currentReport() {
        return SessionManager.getCurrentReport();
    }
}
