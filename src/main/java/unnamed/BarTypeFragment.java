/*
 * Shows the bar type grid for the report in progress, using a nested running report in place of
 * the current one when there is one. A tap records the type through BarTypeItemClickListener.
 * Pressing back discards the THS data being added and the report's photo files.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;

public class BarTypeFragment extends BaseFragment implements BackPressHandler {

	GridView gridView;
	BarTypeAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.type_grid_fragment, container, false);
		this.gridView = (GridView) view.findViewById(R.id.gridView);
		this.adapter = new BarTypeAdapter(this);
		this.gridView.setAdapter(this.adapter);
		this.gridView.setRecyclerListener(new BarTypeRecyclerListener(this));
		this.gridView.setOnItemClickListener(new BarTypeItemClickListener(this));
		return view;
	}

	@Override
	public boolean onBackPressed() {
		SessionManager.CPGReport report = this.currentReport();
		if ( report != null ) {
			report.clearAddingTHSData();
			report.clearPhotoFiles();
		}
		return true;
	}

	/**
	 * Callers resolve the report through here each time, so a nested report that starts or ends is
	 * picked up on the next call. Returns null when no report is current.
	 */
	final SessionManager.CPGReport currentReport() {
		SessionManager.CPGReport report = SessionManager.getCurrentReport();
		if ( report == null )
			return null;
		else if ( report.getRunningNestedCPGReport() != null )
			return report.getRunningNestedCPGReport();
		return report;
	}
}
