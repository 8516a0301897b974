/*
 * Shows one history report's location name, street and city, and lists its opp data through
 * PromotionReportAdapter. The report id comes from the REPORT_ID string argument on first
 * creation, or from the saved int on restore. currentReport looks it up in the active module's
 * history on every call.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mibedor.cpgcamera.adapters.PromotionReportAdapter;
import com.mibedor.cpgcamera.managers.SessionManager;

public class OppReportDetailFragment extends BaseFragment {

    private ListView oppList;
    PromotionReportAdapter oppAdapter;

    private int reportId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retrieving the data
        if (savedInstanceState != null) {
            // Retrieve from the older data when this fragment is being restored
            reportId = savedInstanceState.getInt("REPORT_ID");
        } else {
            // Assigns the data from the fragment arguments
            String stringID = getArguments().getString("REPORT_ID");
            // A missing argument gives 0; a non-numeric string makes Integer.valueOf throw
            // NumberFormatException.
            reportId = Integer.valueOf((stringID == null ? "0" : stringID));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Retrieve the input Views from the current layout
        View view = inflater.inflate(R.layout.fragment_report_detail2,
                container, false);
        TextView textLocationName = view.findViewById(R.id.textview_location_name);
        TextView textStreetName = view.findViewById(R.id.textview_street);
        TextView textLocationCity = view.findViewById(R.id.textview_location_city);
        oppList = (ListView) view.findViewById(R.id.list_report);


        // Each call scans the history again; when no report matches the id, all three values come
        // from a new CPGReport.
        String locationName = currentReport().getLocationName();
        String street = currentReport().getStreet();
        String city = currentReport().getCity();

        if (locationName != null) {
            textLocationName.setText(locationName);
        }
        if (street != null) {
            textStreetName.setText(street);
        }
        if (textLocationCity != null) {
            textLocationCity.setText(city);
        }

        setupOppList();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved as an int so that onCreate can read it back on restore without the argument.
        outState.putInt("REPORT_ID", reportId);
        super.onSaveInstanceState(outState);
    }

    private void setupOppList() {
        oppAdapter = new PromotionReportAdapter(this, currentReport(),
                currentReport().getOppData());
        oppList.setAdapter(oppAdapter);
        oppList.setOnItemClickListener(new OppReportDetailItemClickListener(this));
    }

    /**
     * When several reports share the id, the last one in the list wins; when none matches, a new
     * CPGReport is returned instead of null.
     */
    final SessionManager.CPGReport currentReport() {
        SessionManager.CPGReport report = new SessionManager.CPGReport();
        for (SessionManager.CPGReport cpgReport : SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports) {
            if (cpgReport.id == reportId) {
                report = cpgReport;
            }
        }
        return report;
    }
}
