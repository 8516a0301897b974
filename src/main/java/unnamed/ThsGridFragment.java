package unnamed;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.CPGReport;

/**
 * Grid of THS entries for the current report. Subclasses pick another report or turn editing off.
 */
public class ThsGridFragment extends BaseFragment {

	ThsGridAdapter adapter;

	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sts_grid, container,
				false);
		GridView grid = (GridView) view.findViewById(R.id.ths_grid);

		Point res = new Point();
		int screenWidth = 0;
		WindowManager wm = getActivity().getWindowManager();
		// Display.getSize exists from API 13; older devices use getWidth.
		if (Build.VERSION.SDK_INT >= 13) {
			wm.getDefaultDisplay().getSize(res);
			screenWidth = res.x;
		} else
			screenWidth = wm.getDefaultDisplay().getWidth();

		boolean editable = isEditMode();
		
		adapter = new ThsGridAdapter(this, getCurrentReport(),
				getCurrentReport().getThsData(), screenWidth / 4, editable);
		grid.setAdapter(adapter);

		grid.setOnItemClickListener(new ThsItemClickListener(this));

		// While the bars are edited, one more bar is added (its type first), or the report is sent
		// from the upload screen, which shows its score.
		view.findViewById(R.id.buttons_layout).setVisibility(editable ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.add_button).setOnClickListener(new AddBarClickListener(this));
		view.findViewById(R.id.send_button).setOnClickListener(new SendBarsClickListener(this));

		return view;
	}	

	@Override
	public void onStart() {
		super.onStart();
		// Rebinds the cells each time the fragment starts, so data changed while it was stopped
		// shows up.
		adapter.notifyDataSetChanged();
	}
	
	//Get report which values use in grid cells
	//For nested report it will return nested report object
	protected CPGReport getCurrentReport() {
		CPGReport curReport = SessionManager.getCurrentReport();
		
		if (curReport == null) {
			return null;
		}
		
		if (curReport.getRunningNestedCPGReport() != null) {
			curReport = curReport.getRunningNestedCPGReport();
		}
		return curReport;
	}
	
	
	public boolean isEditMode() {
		// The base grid is editable; ThsReportFragment overrides this.
		return true;
	}

}
