/*
 * Shows the current SessionManager report (labels, photo thumbnail, brand list) and sends it. A
 * tap on capture runs CaptureClickListener, which calls sendReport; sendReport fills in the
 * report's id, timing and user fields, then uploads it through CPGAPI, shows an offline dialog, or
 * calls saveToHistory. Upload results come back through onReportUploaded and onReportUploadFailed,
 * which store a Runnable in pendingAction and run it at once only when resumed; otherwise onResume
 * runs it. saveToHistory puts the report at the head of the active module's history and clears the
 * current report, so later code reads that head entry instead.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.Location;
import com.mibedor.cpgcamera.managers.BitmapLoader;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.MgrAppModule;
import com.mibedor.cpgcamera.modules.NppAppModule;
import com.mibedor.cpgcamera.utils.NetworkUtils;
import com.mibedor.cpgcamera.views.AutoResizeTextView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

public class DtaReportSummaryFragment extends BaseFragment implements BackPressHandler, CPGAPI.WebServices.UploadReportListener
{
    private static String logTag = "CPGAPI class";
    Button reportButton;
    Button captureButton;
    ListView historyList;
    ImageView photoView;
    AutoResizeTextView primaryLabel;
    AutoResizeTextView secondaryLabel;
    AutoResizeTextView cityLabel;

    /**
     * Holds navigation deferred from the upload callbacks; while it is non-null, onResume runs it
     * instead of its usual routing, and UploadedReportRunnable sets it back to null.
     */
    Runnable pendingAction;

    BitmapLoader locationHelper;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        locationHelper = new BitmapLoader(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Retrieve the input Views from the current layout
        View view = inflater.inflate(R.layout.fragment_report_summary5, container, false);
        captureButton = view.findViewById(R.id.button_capture_image);
        reportButton = view.findViewById(R.id.button_report);
        historyList = view.findViewById(R.id.list_report_history);
        photoView = view.findViewById(R.id.image_view);
        primaryLabel = view.findViewById(R.id.textview_report_primary);
        secondaryLabel = view.findViewById(R.id.textview_report_secondary);
        cityLabel = view.findViewById(R.id.textview_reportline3);

        // The report button only navigates through NavClickListener and does not depend on the
        // current report.
        reportButton.setOnClickListener(new NavClickListener(this));

        if (SessionManager.getCurrentReport() != null)
        {
            // The label order depends on the login response's mode check: when it is true,
            // location_name is the bold first line; otherwise the in-store name is. The city line
            // is the same in both cases.
            if (SessionManager.User.LOGIN_RESPONSE.isLagunitasMode())
            {
                primaryLabel.setTypeface(null, Typeface.BOLD);
                primaryLabel.setText(SessionManager.getCurrentReport().location_name);
                secondaryLabel.setText(SessionManager.getCurrentReport().instore_location_name);
                cityLabel.setText(SessionManager.getCurrentReport().location_city_state);
            }
            else
            {
                primaryLabel.setText(SessionManager.getCurrentReport().instore_location_name);
                primaryLabel.setTypeface(null, Typeface.BOLD);
                secondaryLabel.setText(SessionManager.getCurrentReport().location_name);
                cityLabel.setText(SessionManager.getCurrentReport().location_city_state);
            }
        }

        // The same adapter is handed to the long-click listener so that a removed brand can
        // refresh the list.
        DtaReportSummaryHistoryAdapter historyAdapter = new DtaReportSummaryHistoryAdapter(this);
        historyList.setAdapter(historyAdapter);

        try {
            if ( SessionManager.getCurrentReport() != null ) {
                // The thumbnail (size argument 150) is loaded only while id is 0, and sendReport
                // replaces id with a random value.
                if (SessionManager.getCurrentReport().id == 0) {
                    photoView.setImageBitmap(SessionManager.getCurrentReport().getPhotoBitmapThumb(getActivity(), 150));
                }
            }
            photoView.setOnClickListener(new ImageViewerClickListener(this));
            captureButton.setOnClickListener(new CaptureClickListener(this));
        }
        catch (Exception exception)
        {
            // An exception above, such as a failed thumbnail load, skips the two listeners at the
            // end of the try. The photo then gets no click handler, and capture only shows an
            // error toast.
            exception.printStackTrace();
            photoView.setBackgroundColor(Color.BLACK);
            captureButton.setOnClickListener(new PhotoErrorClickListener(this));
        }
        // The touch listener is set outside the try, so the photo gets it on both paths.
        photoView.setOnTouchListener(new FadeTouchListener(this));

        historyList.setOnItemLongClickListener(new ReportBrandLongClickListener(this, historyAdapter));

        return view;
    }

    final void sendReport()
    {
        GenericAppModule moduleType = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();

        if ( moduleType instanceof MgrAppModule)
        {
            // A MgrAppModule report only calls showFragment with 23; it is not filled in or
            // uploaded here.
            mainListener.showFragment(23, true, true);
        }

        if (moduleType instanceof DtaAppModule ||
                moduleType instanceof NppAppModule)
        {
            // Both buttons are disabled before sending so another tap cannot start a second send;
            // nothing shown here enables them again.
            captureButton.setEnabled(false);
            reportButton.setEnabled(false);

            Location lastUsedGrocerLocation =  null;

            ArrayList<Location> recentLocations = SessionManager.getRecentlyUsedUniqueLocations();
            // Looks for the recent location whose name matches LAST_CACHED_LOCATION, ignoring
            // case. The recent list is then replaced by one built from that location alone, or by
            // an empty list when nothing matches; for example, [A, B, C] with B cached becomes a
            // list built from B.
            if(  recentLocations != null && SessionManager.User.LAST_CACHED_LOCATION != null )
            {
                for( Location location : recentLocations )
                {
                    if( location.name.equalsIgnoreCase(SessionManager.User.LAST_CACHED_LOCATION) )
                    {
                        lastUsedGrocerLocation = location;
                        break;
                    }
                }
            }

            ArrayList<Location> locationsList = new ArrayList<>();
            if (lastUsedGrocerLocation!= null)
            {
                SessionManager.addRecentlyUsedLocation( locationsList, lastUsedGrocerLocation );
            }

            SessionManager.setRecentlyUsedLocations( locationsList );

            // Set the properties for the report
            SessionManager.getCurrentReport().id = new Random().nextInt(1000000);
            SessionManager.getCurrentReport().setDateStringNow();
            // Duration is the number of milliseconds since startDate; a report started 90000 ms
            // ago gets 90000.
            SessionManager.getCurrentReport().setDuration((new Date().getTime() - SessionManager.getCurrentReport().startDate.getTime()));
            // uniqueID is the current time in milliseconds, written as decimal digits, followed
            // directly by a random UUID string.
            SessionManager.getCurrentReport().uniqueID = Long.toString(new Date().getTime()) + UUID.randomUUID().toString();
            SessionManager.getCurrentReport().setUserEmail(SessionManager.User.EMAIL);
            SessionManager.getCurrentReport().setUserName(SessionManager.User.FIRST_NAME);
            SessionManager.getCurrentReport().setUserLastName(SessionManager.User.LAST_NAME);
            SessionManager.getCurrentReport().setWarehouse(SessionManager.User.WAREHOUSE_ID);

            // In offline mode no upload is tried: the non-cancelable dialog's OK button only saves
            // the report to history.
            if ( SessionManager.getCurrentReport().offline_mode ) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(false);
                builder.setMessage(getResources().getString(R.string.new_connection_retry_prompt));
                builder.setPositiveButton(getResources().getString(R.string.ok), new OfflineModeRetryUploadListener(this));
                builder.create().show();
            } else {
                // Upload results arrive in onReportUploaded or onReportUploadFailed; with no
                // connection the report goes straight to history.
                if ( NetworkUtils.isConnected(getActivity()) ) {
                    CPGAPI.WebServices.UploadReport(getActivity(), this, SessionManager.getCurrentReport());
                } else {
                    saveToHistory();
                }
            }
        }
    }

    /**
     * Queues the current report for later upload. It marks upload_later, clears emails, inserts
     * the report at index 0 of the active module's history, and saves that history before clearing
     * the current report.
     */
    public void saveToHistory(){
        Context context = getActivity();

        if ( SessionManager.getCurrentReport() != null ) {
            SessionManager.getCurrentReport().upload_later = true;
            SessionManager.getCurrentReport().emails = new ArrayList<>();
            if (SessionManager.getCurrentReport() != null)
                SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.add(0, SessionManager.getCurrentReport());
            SessionManager.saveReportHistory(context);
            // After this line the report is reachable only as history entry 0, which the summary
            // strings and routing below read.
            SessionManager.setCurrentReport(null);
            String[] summaryStrings = {
                    String.valueOf(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.get(0).id),
                    String.valueOf(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.get(0).uniqueID),
                    String.valueOf(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.get(0).upload_later)
            };
            // Npp reports go to 46 when both the mode check and the report's brand check hold, and
            // to 3 otherwise. Other modules go to 11 with id, uniqueID and upload_later as
            // strings.
            if (SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof NppAppModule) {
                if (  SessionManager.User.LOGIN_RESPONSE.isLagunitasMode() && SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.get(0).hasLagunitasBrand()) {
                    mainListener.showFragment(46, true, true);
                } else {
                    mainListener.showFragment(3, false, false);
                }
            } else {
                mainListener.showFragment(11, true, true, summaryStrings);
            }
        } else {
            // With no current report, a dialog is shown whose OK button leads to 3 through
            // DismissAlertListener; without a context, it goes to 3 directly.
            if ( context != null ) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("The report being sent might be removed or corrupted, please check the history items.");
                builder.setCancelable(true);
                builder.setPositiveButton("OK", new DismissAlertListener(this));
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                mainListener.showFragment(3, false, false);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // A deferred upload result takes precedence over all the routing below.
        if( pendingAction != null )
        {
            pendingAction.run();
        }
        else {
            if (SessionManager.getCurrentReport() != null) {
                // Merging the brand data
                if ( SessionManager.getCurrentReport().getAddingBrandData() != null) {
                    mergeBrandData();
                }

                String[] summaryStrings;

                // An uploaded report is updated as a history report and routed like an upload
                // result, with only its id as the summary string.
                if ( SessionManager.getCurrentReport().isReportUploaded() )
                {
                    CPGAPI.WebServices.UpdateAsHistoryReport( this, SessionManager.getCurrentReport(), new Handler() );
                    summaryStrings = new String[] { String.valueOf( SessionManager.getCurrentReport().id )};
                    if (SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof NppAppModule) {
                        if (  SessionManager.User.LOGIN_RESPONSE.isLagunitasMode() && SessionManager.getCurrentReport().hasLagunitasBrand()) {
                            mainListener.showFragment(46, true, true);
                        } else {
                            mainListener.showFragment(3, false, false);
                        }
                    } else {
                        mainListener.showFragmentAnimated(11, true, true, false, summaryStrings);
                    }

                } else if ( SessionManager.getCurrentReport().id > 0 ) {
                    // An id above 0 without a recorded upload sends the report to history. With id
                    // 0 nothing happens and the screen stays.
                    saveToHistory();
                    SessionManager.saveSession( null );
                }
            }
            else
            {
                // With no current report, routing reads history entry 0, so the history list must
                // not be empty here.
                String[] summaryStrings = {
                        String.valueOf(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.get(0).id)
                };
                if (SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof NppAppModule) {
                    if (  SessionManager.User.LOGIN_RESPONSE.isLagunitasMode() && SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.get(0).hasLagunitasBrand()) {
                        mainListener.showFragment(46, true, true);
                    } else {
                        mainListener.showFragment(3, false, false);
                    }
                } else {
                    mainListener.showFragmentAnimated(11, true, true, false, summaryStrings);
                }
            }
        }
    }

    @Override
    public boolean onBackPressed()
    {
        // Back removes the last brand and returns true, so the press is always consumed and the
        // screen is not left by default handling.
        removeLastBrand();
        return true;
    }

    private void mergeBrandData()
    {
        if( SessionManager.getCurrentReport() != null && SessionManager.getCurrentReport().data != null )
        {
            SessionManager.CPGReportData brandData = SessionManager.getCurrentReport().getAddingBrandData();
            // Only data that isReadyToUse is merged. An entry equal to one already present
            // replaces it at the same index instead of being added twice.
            if( brandData.isReadyToUse() )
            {
                if( !SessionManager.getCurrentReport().data.contains(brandData))
                    SessionManager.getCurrentReport().data.add(brandData);
                else {
                    int index = SessionManager.getCurrentReport().data.indexOf(brandData);
                    SessionManager.getCurrentReport().data.set(index, brandData);
                }
            }
        }
    }

    public void removeLastBrand(){
        // Removes the last brand only when more than one is present, so one always stays: 3 brands
        // become 2, and 1 stays 1.
        if ( SessionManager.getCurrentReport() != null && SessionManager.getCurrentReport().data.size() > 1 ) {
            SessionManager.getCurrentReport().data.remove( SessionManager.getCurrentReport().data.size() - 1 );
        }
    }

    @Override
    public void onReportUploaded(SessionManager.CPGReport uploadedReport ) {
        FirebaseCrashlytics.getInstance().log("Uploaded report: " + (uploadedReport != null ? uploadedReport.id : "null"));
        SessionManager.saveSession(getActivity());
        String[] summaryStrings = {
                String.valueOf(uploadedReport.id),
                String.valueOf(uploadedReport.uniqueID ),
                String.valueOf(uploadedReport.upload_later)
        };
        // Runs now only if the fragment is resumed; otherwise the action waits in pendingAction
        // for onResume, so no navigation happens while the fragment is paused.
        pendingAction = new UploadedReportRunnable(this, uploadedReport, summaryStrings);
        if(isResumed()) pendingAction.run();
    }

    @Override
    public void onReportUploadFailed( SessionManager.CPGReport uploadedReport ) {
        // A failed upload saves the report to history, either now or on the next onResume.
        pendingAction = new ReportFailedRunnable(this);
        if(isResumed()) pendingAction.run();
    }

    @Override
    public void onNestedReportUploaded(SessionManager.CPGReport report) {
    }
}
