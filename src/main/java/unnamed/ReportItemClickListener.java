/*
 * Opens the detail screen for a tapped report row. The screen number depends on the login's active
 * module type. The report's id, read from the fragment's adapter at the tapped position, is passed
 * as a string argument. A module type not listed here opens nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.User;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.MgrAppModule;
import com.mibedor.cpgcamera.modules.NppAppModule;
import com.mibedor.cpgcamera.modules.OppAppModule;
import com.mibedor.cpgcamera.modules.OpsAppModule;
import com.mibedor.cpgcamera.modules.StsAppModule;
import com.mibedor.cpgcamera.modules.ThsAppModule;

class ReportItemClickListener implements AdapterView.OnItemClickListener {
  final ReportsFragment fragment;
  
  ReportItemClickListener(ReportsFragment fragment) {
    this.fragment = fragment;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    GenericAppModule appModule = User.LOGIN_RESPONSE.getActiveAppModule();
    if(appModule instanceof DtaAppModule || appModule instanceof MgrAppModule || appModule instanceof NppAppModule) {
      // DTA, MGR and NPP share detail screen 10. For example, a row whose report id is 7 passes
      // the array {"7"}.
      this.fragment.mainListener.showFragment(10, true, true, new String[] { String.valueOf(((SessionManager.CPGReport)this.fragment.reportAdapter.getItem(position)).id) });
    }
    if(appModule instanceof ThsAppModule) {
      this.fragment.mainListener.showFragment(21, true, true, new String[] { String.valueOf(((SessionManager.CPGReport)this.fragment.reportAdapter.getItem(position)).id) });
    }
    if(appModule instanceof OppAppModule) {
      this.fragment.mainListener.showFragment(27, true, true, new String[] { String.valueOf(((SessionManager.CPGReport)this.fragment.reportAdapter.getItem(position)).id) });
    }
    if(appModule instanceof StsAppModule) {
      this.fragment.mainListener.showFragment(31, true, true, new String[] { String.valueOf(((SessionManager.CPGReport)this.fragment.reportAdapter.getItem(position)).id) });
    }
    if(appModule instanceof OpsAppModule) {
      SessionManager.CPGReport report = (SessionManager.CPGReport)this.fragment.reportAdapter.getItem(position);
      // OPS screens get the id first and the domain logo second. The report's survey kind then
      // chooses screen 53 or 43.
      String[] data = new String[]{String.valueOf(report.id), User.LOGIN_RESPONSE.domainLogo};
      
      if(report.isYoungsMarketSurvey()) {
        this.fragment.mainListener.showFragment(53, true, true,data);
      } else {
        this.fragment.mainListener.showFragment(43, true, true,data);
      }
    }
  }
}
