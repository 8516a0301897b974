/*
 * Starts a new nested report when the plus button is tapped. It attaches a fresh CPGReport to the
 * session's current report, resets its tap and THS state, copies the parent's location and account
 * fields into it, then passes control to the host listener. Each later step reads the nested
 * report through getRunningNestedCPGReport, so creating it must come first.
 */
package unnamed;

import android.view.View;

import com.mibedor.cpgcamera.managers.SessionManager;

class AddReportClickListener implements View.OnClickListener {

    final NestedSurveysListFragment fragment;

    AddReportClickListener(NestedSurveysListFragment  fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        SessionManager.getCurrentReport().setRunningNestedCPGReport(new SessionManager.CPGReport());

        // -1 stays as the category when the argument is absent or null; a present but non-numeric
        // string makes parseLong throw.
        long categoryId = -1;

        if (fragment.getArguments() != null && fragment.getArguments().containsKey("NestedSurveysListFragment.CATEGORY_ID_KEY") && fragment.getArguments().getString("NestedSurveysListFragment.CATEGORY_ID_KEY") != null) {
            categoryId = Long.parseLong(fragment.getArguments().getString("NestedSurveysListFragment.CATEGORY_ID_KEY"));
        }

        SessionManager.getCurrentReport().getRunningNestedCPGReport().setParentControlCategory(categoryId);

        // The tap count is zeroed both on the logged-in user's THS module and on the new report,
        // so neither carries a count over from an earlier report.
        SessionManager.User.LOGIN_RESPONSE.getThsAppModule().setTapsAmount(0);
        SessionManager.getCurrentReport().getRunningNestedCPGReport().taps_amount = 0;
        SessionManager.getCurrentReport().getRunningNestedCPGReport().clearTHSData();
        // The nested report starts with one empty THS entry in progress, which
        // NestedReportListAdapter counts as a bar.
        SessionManager.getCurrentReport().getRunningNestedCPGReport().setAddingTHSData(new SessionManager.THSCPGReportData());

        // Location and account fields come from the parent, so the nested report describes the
        // same place without the user entering it again.
        SessionManager.getCurrentReport().getRunningNestedCPGReport().location_name = SessionManager.getCurrentReport().location_name;
        SessionManager.getCurrentReport().getRunningNestedCPGReport().location_address_full = SessionManager.getCurrentReport().location_address_full;
        SessionManager.getCurrentReport().getRunningNestedCPGReport().location_city_state = SessionManager.getCurrentReport().location_city_state;
        SessionManager.getCurrentReport().getRunningNestedCPGReport().location_name_API = SessionManager.getCurrentReport().location_name_API;
        SessionManager.getCurrentReport().getRunningNestedCPGReport().location_type_ID = SessionManager.getCurrentReport().location_type_ID;
        SessionManager.getCurrentReport().getRunningNestedCPGReport().locationID = SessionManager.getCurrentReport().locationID;
        SessionManager.getCurrentReport().getRunningNestedCPGReport().account_number = SessionManager.getCurrentReport().account_number;

        fragment.mainListener.showFragment(17, true, true);
    }
}
