/*
 * Summary screen for a saved history report. The report is the history entry whose id matches
 * REPORT_ID, and the upload button is relabelled Home. Its submit action only asks mainListener to
 * show screen 3.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.CPGReport;
import com.mibedor.cpgcamera.utils.BitmapMemoryCache;

public class ReportHomeFragment extends YoungsMarketReportSummaryFragment
{
    private int reportId = 0;
    BitmapMemoryCache imageCache = BitmapMemoryCache.getInstance();
    String cacheKey = "0";

    @Override
    protected CPGReport getReport()
    {
        // Returns null when no history report has the ID; with duplicates the last match wins.
        CPGReport foundReport = null;
        for (CPGReport report : SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports)
        {
            if (report.id == reportId)
            {
                foundReport = report;
            }
        }
        return foundReport;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The saved int takes priority over the String argument; a missing argument maps to 0 and
        // a non-numeric one throws NumberFormatException.
        if (savedInstanceState != null)
        {
            reportId = savedInstanceState.getInt("REPORT_ID");
        } else
        {
            String storedId = getArguments().getString("REPORT_ID");
            if (storedId == null)
                storedId = "0";

            reportId = Integer.valueOf(storedId);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View returnView = super.onCreateView(inflater, container, savedInstanceState);
        // The button is looked up in the view the superclass inflated, so that layout must contain
        // this ID.
        Button button = (Button) returnView.findViewById(R.id.reportsummary_fragmemt_btn_upload);
        button.setText("Home");
        return returnView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putInt("REPORT_ID", reportId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void submitReport()
    {
        mainListener.showFragment(3, false, false);
    }

    @Override
    public boolean onBackPressed()
    {
        return true;
    }
}
