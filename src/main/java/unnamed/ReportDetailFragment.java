/*
 * Detail screen for one history report. onCreate fixes the report ID from saved state or the
 * REPORT_ID argument. onCreateView looks that ID up in the active module's history reports to fill
 * the location name, number and score. The optional DOMAIN_LOGO argument supplies a logo, shown
 * from the cache or downloaded by ReportLogoLoadTask. The ID is saved as an int so it survives
 * recreation.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.BitmapLoader;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.CPGReport;
import com.mibedor.cpgcamera.utils.BitmapMemoryCache;

public class ReportDetailFragment extends BaseFragment
{
    RelativeLayout layout;
    BitmapLoader logoLoader;
    ImageView logoView;
    private String logoUrl;
    private int reportId = 0;
    BitmapMemoryCache imageCache = BitmapMemoryCache.getInstance();
    /**
     * A bitmap already cached under this key is shown without downloading.
     */
    String cacheKey = "0";
    String argKey = "DOMAIN_LOGO";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_report_detail, container, false);

        TextView locationName = (TextView) view.findViewById(R.id.txt_location_name);
        TextView locationNumber = (TextView) view.findViewById(R.id.txt_location_number);
        TextView locationPoints = (TextView) view.findViewById(R.id.txt_location_points);
        Button backButton = (Button) view.findViewById(R.id.btn_with_icon);
        logoView = (ImageView) view.findViewById(R.id.nested_image);
        layout = (RelativeLayout) view.findViewById(R.id.logo_layout);

        // getArguments() must be non-null; without a DOMAIN_LOGO entry no logo is loaded.
        if (getArguments().get(argKey) != null)
        {
            logoUrl = (String) getArguments().get(argKey);
            if (imageCache.get(cacheKey) == null)
            {
                startLogoLoad(logoUrl, logoView);
            } else
            {
                logoView.setImageBitmap(imageCache.get(cacheKey));
            }
        }

        backButton.setOnClickListener(new BackClickListener(this));

        CPGReport foundReport = null;
        // Linear scan with no break, so if several reports share the ID the last one is used.
        for (CPGReport report : SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports)
        {
            if (report.id == reportId)
            {
                foundReport = report;
            }
        }

        if (foundReport != null)
        {
            locationName.setText(foundReport.location_name);
            locationNumber.setText(foundReport.locationID);
            locationPoints.setText(String.valueOf(foundReport.getScore()));
        } else
        {
            locationName.setText("N/A");
            locationNumber.setText("N/A");
            locationPoints.setText("N/A");
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Saved state takes priority, so a recreated fragment keeps its ID; the argument is a
        // String while the saved value is an int.
        if (savedInstanceState != null)
        {
            reportId = savedInstanceState.getInt("REPORT_ID");
        } else
        {
            String storedId = getArguments().getString("REPORT_ID");
            if (storedId == null)
                storedId = "0";

            // A missing argument becomes 0; "12" gives 12, while a non-numeric string such as
            // "abc" makes Integer.valueOf throw NumberFormatException.
            reportId = Integer.valueOf(storedId);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putInt("REPORT_ID", reportId);
        super.onSaveInstanceState(outState);
    }

    private void startLogoLoad(String logoUrl, ImageView imageView)
    {
        if (logoUrl != null)
        {
            // The loader is created before the thread starts because ReportLogoLoadTask reads
            // logoLoader from this fragment.
            logoLoader = new BitmapLoader(getActivity());
            Thread t = new Thread(new ReportLogoLoadTask(this, logoUrl, imageView));
            t.setPriority(Thread.MAX_PRIORITY);
            t.start();
        }
    }
}
