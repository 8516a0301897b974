/*
 * Read-only version of the bar grid for one history report. It takes the report id from the
 * arguments, or from saved state after recreation. It overrides getCurrentReport to look the
 * report up in the active module's history, and isEditMode to return false. As a result the grid
 * hides the delete icons and the button row, and cell taps open screen 22 instead of editing a
 * bar.
 */
package unnamed;

import android.os.Bundle;

import com.mibedor.cpgcamera.managers.SessionManager.CPGReport;
import com.mibedor.cpgcamera.managers.SessionManager.User;

public class ThsReportFragment extends ThsGridFragment {

	private int reportId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			reportId = savedInstanceState.getInt("REPORT_ID");
		} else {
			Bundle b = getArguments();
			String id = b.getString("REPORT_ID");
			// A missing id becomes 0; a non-numeric string makes Integer.valueOf throw
			// NumberFormatException.
			if (id == null) {
				id = "0";
			}
			reportId = Integer.valueOf(id);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("REPORT_ID", reportId);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected CPGReport getCurrentReport() {
		// When no report matches, a new empty CPGReport is returned; if several match, the last
		// one wins.
		CPGReport res = new CPGReport();
		for (CPGReport report : User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports) {
			if (report.id == reportId) {
				res = report;
			}
		}
		return res;
	}
	
	@Override
	public boolean isEditMode() {
		return false;
	}
	
}
