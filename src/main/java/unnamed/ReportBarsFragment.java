/*
 * Shows the brand entries of one bar in one stored history report. The report and bar indices come
 * from saved state or from string arguments and are kept across recreation. The view looks the
 * report up in the logged-in user's history and feeds that bar's brand data to a BrandsAdapter.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.CPGReport;
import com.mibedor.cpgcamera.managers.SessionManager.THSCPGReportData;

import java.util.Iterator;
import java.util.List;

public class ReportBarsFragment extends BaseFragment {
   private int reportId;
   private int barId;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      int barIdInt;
      int reportIdInt;
      if(savedInstanceState != null) {
         // Restored values are ints, as written by onSaveInstanceState under the same keys.
         reportIdInt = savedInstanceState.getInt("REPORT_ID");
         barIdInt = savedInstanceState.getInt("BAR_ID");
      } else {
         String reportIdString = this.getArguments().getString("REPORT_ID");
         String barIdString = this.getArguments().getString("BAR_ID");
         // Arguments arrive as strings; a missing one becomes 0, and a non-numeric one makes
         // Integer.valueOf throw NumberFormatException.
         reportIdInt = Integer.valueOf(reportIdString == null?"0":reportIdString).intValue();
         barIdInt = Integer.valueOf(barIdString == null?"0":barIdString).intValue();
      }

      this.reportId = reportIdInt;
      this.barId = barIdInt;
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      outState.putInt("REPORT_ID", this.reportId);
      outState.putInt("BAR_ID", this.barId);
      super.onSaveInstanceState(outState);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.fragment_report_bars, container, false);
      CPGReport currentReport = new CPGReport();
      List reports = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports;
      Iterator currentBar = reports.iterator();

      // The loop does not stop at the first hit, so if several reports share the id the last one
      // wins. If none matches, a blank new CPGReport is used.
      while(currentBar.hasNext()) {
         CPGReport rData = (CPGReport)currentBar.next();
         if(rData.id == this.reportId) {
            currentReport = rData;
         }
      }

      if(currentReport == null) {
         return v;
      } else {
         // barId selects the bar by index within the report.
         THSCPGReportData barData = currentReport.getBarDataForIndex(this.barId);
         ListView barsListView = (ListView)v.findViewById(R.id.bars_list);
         // Without bar data the list gets no adapter and stays empty.
         if(barData != null) {
            List brandData = currentReport != null?barData.getBrandsData():null;
            barsListView.setAdapter(new BrandsAdapter(this.getActivity(), brandData));
         }

         return v;
      }
   }
}
