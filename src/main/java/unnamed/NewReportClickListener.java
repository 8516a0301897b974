/*
 * Starts a new report when the new-report button is clicked. It resets the shared session state,
 * gives OPS reports their own copy of the root screen flow, sets the route and a photo file name,
 * and then opens a first screen. That screen is chosen by the type of the module passed in at
 * construction. The module checks are separate ifs, not an else chain.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mibedor.cpgcamera.API.beans.OPSBeans;
import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSScreenFlow;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.User;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.MgrAppModule;
import com.mibedor.cpgcamera.modules.NppAppModule;
import com.mibedor.cpgcamera.modules.OppAppModule;
import com.mibedor.cpgcamera.modules.OpsAppModule;
import com.mibedor.cpgcamera.modules.PromosAppModule;
import com.mibedor.cpgcamera.modules.StsAppModule;
import com.mibedor.cpgcamera.modules.ThsAppModule;
import com.google.gson.Gson;

import java.util.Random;

class NewReportClickListener implements View.OnClickListener {
  final ReportsFragment fragment;
  final GenericAppModule appModule;
  
  NewReportClickListener(ReportsFragment fragment, GenericAppModule appModule) {
    this.fragment = fragment;
    this.appModule = appModule;
  }
  
  public void onClick(View view) {
    // The report and photo cache are replaced first, because every later step reads and writes
    // SessionManager.getCurrentReport().
    SessionManager.setCurrentReport(new SessionManager.CPGReport());
    SessionManager.CURRENT_PHOTO_CACHE = new SessionManager.BitmapCache();
    // This checks the login's active module, not the appModule field, so cloning depends on the
    // current login state.
    if (User.LOGIN_RESPONSE.getActiveAppModule() instanceof OpsAppModule) {
      OPSScreenFlow oPSScreenFlow = ((OPSScreenFlow)User.LOGIN_RESPONSE.getOpsAppModule().getScreensFlow().get(0));
      //use Gson to make a copy of the root screen flow
      try {
        // Round-tripping through JSON gives the report its own copy of the first flow, so edits
        // made during the report don't change the module's flow. On failure the error is only
        // logged and the root flow is not set.
        String jsonString = new Gson().toJson(oPSScreenFlow);
        SessionManager.getCurrentReport().setRootOPSScreenFlow((OPSScreenFlow) new Gson().fromJson(jsonString, OPSScreenFlow.class));
      }catch (Exception e){
        e.printStackTrace();
        Log.e("OPSModule error","cannot create clone of screenFlow root object !"+oPSScreenFlow);
      }

    }
    if (User.ROUTE != null)
      SessionManager.getCurrentReport().route = User.ROUTE;
    // nextInt(999999999) yields 0 to 999999998, so the name looks like cpg_report_42.jpg.
    SessionManager.getCurrentReport().photo_filename = "cpg_report_" + (new Random()).nextInt(999999999) + ".jpg";
    if (this.appModule instanceof DtaAppModule) {
      this.fragment.mainListener.showFragment(4, true, true);
      if (SessionManager.getCurrentReport() == null)
        SessionManager.setCurrentReport(new SessionManager.CPGReport()); 
    } 
    if (this.appModule instanceof NppAppModule) {
      this.fragment.mainListener.showFragment(4, true, true);
      if (SessionManager.getCurrentReport() == null)
        SessionManager.setCurrentReport(new SessionManager.CPGReport()); 
    } 
    // THS, OPP and STS reports open in slot 8. DTA, NPP and MGR reports open fragment 4.
    if (this.appModule instanceof ThsAppModule)
      this.fragment.mainListener.showFragment(8, true, true); 
    if (this.appModule instanceof MgrAppModule) {
      this.fragment.mainListener.showFragment(4, true, true);
      if (SessionManager.getCurrentReport() == null)
        SessionManager.setCurrentReport(new SessionManager.CPGReport());
    }
    if (this.appModule instanceof OppAppModule) {
      this.fragment.mainListener.showFragment(8, true, true);
    }
    if (this.appModule instanceof StsAppModule) {
      this.fragment.mainListener.showFragment(8, true, true);
    }
    if (this.appModule instanceof OpsAppModule) {
      // This reads the module's own first flow, not the report's clone, so isInReport is set on
      // the module's screen object.
      OPSScreenFlow firstScreenFlow = ((OPSScreenFlow)(((OpsAppModule) this.appModule).getScreensFlow().get(0)));
      // Expects the flow to hold a RecentUploads screen that has a next screen, since both results
      // are used directly.
      OPSBeans.OPSScreen opsLastScreen = firstScreenFlow.findScreenByType("RecentUploads").findNextScreen(firstScreenFlow);
      opsLastScreen.isInReport = true;
      String[] dynamicDatas = {};
      // Only a ScoreSummary screen receives the domain logo as dynamic data. Any other screen gets
      // an empty array.
      if(opsLastScreen.getType().equalsIgnoreCase("ScoreSummary"))
      {
        dynamicDatas = new String[]{User.LOGIN_RESPONSE.domainLogo};
      }
      Fragment screenFragment = OPSBeans.createFragment(opsLastScreen);
      this.fragment.mainListener.replaceFragment(8, screenFragment, true, true,false,dynamicDatas);
    }
    if (this.appModule instanceof PromosAppModule) {
      // The promos module is initialised on the login's module before its first screen is shown.
      User.LOGIN_RESPONSE.getPromosAppModule().initModule();
      this.fragment.mainListener.showFragment(8, true, true);
    }
  }
}
