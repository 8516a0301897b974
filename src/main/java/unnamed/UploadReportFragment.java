/*
 * Final step of a report. Once the activity exists, it stamps the current session report with an
 * ID, time, duration and user details and sends it through CPGAPI, with itself as listener. An
 * offline-mode report or a missing connection shows a non-cancelable dialog whose OK calls
 * retryUpload, which files the report at the head of history for later upload and navigates away.
 * A failed upload does the same through a RetryRunnable kept in pendingRetry. It is posted at once
 * if the fragment is resumed, or else on the next onResume.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.CPGAPI.WebServices.UploadReportListener;
import com.mibedor.cpgcamera.API.volley.Location;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.BitmapLoader;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.CPGReport;
import com.mibedor.cpgcamera.managers.SessionManager.User;
import com.mibedor.cpgcamera.utils.BitmapMemoryCache;
import com.mibedor.cpgcamera.utils.NetworkUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

public class UploadReportFragment extends BaseFragment implements BackPressHandler, UploadReportListener
{

    BitmapLoader logoLoader;
    RelativeLayout layout;
    ImageView logoView;

    /**
     * Set by onReportUploadFailed and cleared by RetryRunnable after it runs; while it is
     * non-null, each onResume posts it.
     */
    Runnable pendingRetry;

    private String logoUrl;
    BitmapMemoryCache imageCache = BitmapMemoryCache.getInstance();
    String cacheKey = "0";

    public static UploadReportFragment newInstance(String logoUrl)
    {
        UploadReportFragment fragment = new UploadReportFragment();
        fragment.logoUrl = logoUrl;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_upload_report, container, false);

        TextView locationName = (TextView) view.findViewById(R.id.txt_location_name);
        TextView locationNumber = (TextView) view.findViewById(R.id.txt_location_number);
        TextView locationPoints = (TextView) view.findViewById(R.id.txt_location_points);
        Button backButton = (Button) view.findViewById(R.id.btn_with_icon);
        logoView = (ImageView) view.findViewById(R.id.half_image);
        layout = (RelativeLayout) view.findViewById(R.id.logo_layout);

        // With a null URL nothing is loaded, and the logo layout is not made visible.
        startLogoLoad(logoUrl, logoView);
        backButton.setOnClickListener(new HomeClickListener(this));

        if (SessionManager.getCurrentReport() != null)
        {
            locationName.setText(SessionManager.getCurrentReport().location_name);
            locationNumber.setText(SessionManager.getCurrentReport().locationID);
            locationPoints.setText(String.valueOf(SessionManager.getCurrentReport().getScore()));
        } else
        {
            locationName.setText("N/A");
            locationNumber.setText("N/A");
            locationPoints.setText("N/A");
        }
        return view;
    }

    private void startLogoLoad(String logoUrl, ImageView imageView)
    {
        if (logoUrl != null)
        {
            // Created before the thread starts because UploadLogoLoadTask reads logoLoader from
            // this fragment.
            logoLoader = new BitmapLoader(getActivity());
            Thread t = new Thread(new UploadLogoLoadTask(this, logoUrl, imageView));
            t.setPriority(Thread.MAX_PRIORITY);
            t.start();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Runs here because uploadReport needs getActivity() for the network check, the dialogs
        // and the API call.
        uploadReport();
    }

    protected void uploadReport()
    {
        Location previouslySavedLocation = null;
        ArrayList<Location> locationsReports = SessionManager.getRecentlyUsedUniqueLocations();

        // Finds the recent location whose name matches the last cached location, ignoring case;
        // the first match wins.
        if ( locationsReports != null && SessionManager.User.LAST_CACHED_LOCATION != null )
        {
            for ( Location loop : locationsReports )
            {
                if (loop.name.equalsIgnoreCase(SessionManager.User.LAST_CACHED_LOCATION))
                {
                    previouslySavedLocation = loop;
                    break;
                }
            }
        }
        // The recent-locations list is replaced by one holding at most that matched location, or
        // by an empty list when none matched.
        ArrayList<Location> newMaxUniqueLocations2 = new ArrayList<>();
        if ( previouslySavedLocation != null )
        {
            SessionManager.addRecentlyUsedLocation(newMaxUniqueLocations2, previouslySavedLocation);
        }
        SessionManager.setRecentlyUsedLocations(newMaxUniqueLocations2);

        // With no current report, only the location list is updated.
        if (SessionManager.getCurrentReport() == null)
        {
            return;
        }

        // The ID is a random int from 0 to 999999.
        SessionManager.getCurrentReport().id = new Random().nextInt(1000000);
        SessionManager.getCurrentReport().setDateStringNow();
        // Duration is the elapsed milliseconds since startDate; a report started 90,000 ms ago
        // gets 90000.
        SessionManager.getCurrentReport().setDuration(new Date().getTime() - SessionManager.getCurrentReport().startDate.getTime());
        // uniqueID is the current epoch millisecond count as decimal text, followed directly by a
        // random UUID string.
        SessionManager.getCurrentReport().uniqueID = Long.toString(new Date().getTime()) + UUID.randomUUID().toString();
        SessionManager.getCurrentReport().setUserEmail(User.EMAIL);
        SessionManager.getCurrentReport().setUserName(User.FIRST_NAME);
        SessionManager.getCurrentReport().setUserLastName(User.LAST_NAME);
        SessionManager.getCurrentReport().setWarehouse(User.WAREHOUSE_ID);

        if (SessionManager.getCurrentReport().offline_mode == true)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setMessage(getResources().getString(R.string.upload_fail_offline));
            builder.setPositiveButton(getResources().getString(R.string.media_option_ok), new UploadRetryListener(this));

            AlertDialog alert11 = builder.create();
            alert11.show();
            return;
        }

        // Online, the result comes back through the listener methods below, since this fragment is
        // passed as the listener.
        if (NetworkUtils.isConnected(getActivity()))
        {
            CPGAPI.WebServices.UploadReport(getActivity(), this, SessionManager.getCurrentReport());
        } else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setMessage(getResources().getString(R.string.upload_fail));
            builder.setPositiveButton(getResources().getString(R.string.media_option_ok), new UploadCancelListener(this));

            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }

    @Override
    public void onReportUploaded(CPGReport reportUploaded)
    {
        FirebaseCrashlytics.getInstance().log("Uploaded report: " + (reportUploaded != null ? reportUploaded.id : "null"));

        // The session is saved even when the report is null or the view is gone.
        SessionManager.saveSession(getActivity());
        // getView() is null once the view is destroyed, so the points field is updated only while
        // it exists.
        if (getView() != null && reportUploaded != null)
        {
            TextView locationPoints = (TextView) getView().findViewById(R.id.txt_location_points);
            locationPoints.setText(String.valueOf(reportUploaded.getScore()));
        }
    }

    @Override
    public void onReportUploadFailed(CPGReport reportUpload)
    {
        pendingRetry = new RetryRunnable(this);
        // If the fragment is not resumed, onResume posts the retry when it returns.
        if ( isResumed() )
        {
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one.
            new Handler().post(pendingRetry);
        }
    }

    @Override
    public void onNestedReportUploaded(CPGReport reportUploaded) {
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if ( pendingRetry != null )
        {
            // Posted rather than run directly, so retryUpload runs after onResume returns;
            // RetryRunnable then clears the field.
            new Handler().post(pendingRetry);
        }
    }

    public void retryUpload()
    {
        FragmentActivity fragmentActivity = getActivity();

        if ( SessionManager.getCurrentReport() != null )
        {
            // The report is flagged upload_later, its email list is emptied, it is inserted at
            // index 0 of history and saved, and it is then cleared as the current report before
            // navigating.
            SessionManager.getCurrentReport().upload_later = true;
            SessionManager.getCurrentReport().emails = new ArrayList<>();

            SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.add(0, SessionManager.getCurrentReport());
            SessionManager.saveReportHistory((Context) fragmentActivity);

            SessionManager.setCurrentReport((CPGReport)null);

            mainListener.showFragment(3, false, false);
        }
        else if ( fragmentActivity != null )
        {
            // With no report but an attached activity, a dialog tells the user to check history,
            // and its OK navigates to screen 3.
            AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity);
            builder.setMessage("The report being sent might be removed or corrupted, please check the history items.");
            builder.setCancelable(true);
            builder.setPositiveButton("OK", new HomeDialogListener(this));

            AlertDialog alert11 = builder.create();
            alert11.show();
        }
        else
        {
            mainListener.showFragment(3, false, false);
        }
    }

    @Override
    public boolean onBackPressed()
    {
        return false;
    }
}
