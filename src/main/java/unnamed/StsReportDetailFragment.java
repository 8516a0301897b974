/*
 * Shows one history report: its photo thumbnail, location name, city, tracked time and the list of
 * selected actions. The report id is parsed from a string argument on first creation and read from
 * saved state afterwards. getReport searches the active module's history reports for that id on
 * every call. Tapping the photo goes through StsReportDetailPhotoClickListener, and touching it
 * dims it through PressHighlightTouchListener.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager.CPGReport;
import com.mibedor.cpgcamera.managers.SessionManager.User;

public class StsReportDetailFragment extends BaseFragment {
	ListView actionList;
	int  reportId;
	ImageView photoView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// After recreation the saved int is used, so the argument string is not parsed again.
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
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_report_detail, container, false);
		photoView = (ImageView)view.findViewById(R.id.photoView);
		TextView nameView  = (TextView)view.findViewById(R.id.textView1);
		TextView cityView  = (TextView)view.findViewById(R.id.city_name_label);
		TextView timeView  = (TextView)view.findViewById(R.id.time_label);
				
		actionList = (ListView)view.findViewById(R.id.action_list);
		
		// Each getReport call scans the history list again.
		String name = getReport().getLocationName();
		String city = getReport().getCity();
		String time = getReport().getTimeTracked();		
		
		//Some reports don't have any data
		if (name != null) {
			nameView .setText(name);
		}
		if (city != null) {
			cityView .setText(city);
		}
		if (timeView != null) {
			timeView .setText(time);
		}		
		
		// The thumbnail is requested at size 150.
		Bitmap photo = getReport().getPhotoBitmapThumb(getActivity(), 150);

		photoView.setImageBitmap(photo);
		photoView.setOnClickListener(new StsReportDetailPhotoClickListener(this));
		photoView.setOnTouchListener(new PressHighlightTouchListener(this));
		
		SelectedActionListAdapter adapter = new SelectedActionListAdapter(this.getActivity(), getReport().getSelectedAction());
		actionList.setAdapter(adapter);

		return view;
	}	
	
	public void onSaveInstanceState(Bundle outState) {
		// Saving the id lets onCreate restore it without reading the arguments again.
		outState.putInt("REPORT_ID", reportId);
		super.onSaveInstanceState(outState);
	}
	
	final CPGReport getReport() {
		// When no report matches, a new empty CPGReport is returned instead of null; if several
		// match, the last one wins.
		CPGReport res = new CPGReport();
			for (CPGReport report : User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports) {
				if (report.id == reportId) {
					res = report;
				}
			}
		return res;
	}
	
}
