/*
 * Routes a tap on a grid cell. In edit mode the tapped bar becomes the report's editing data and
 * screen 33 opens. Otherwise screen 22 opens with the report id and the bar index.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.mibedor.cpgcamera.managers.SessionManager.THSCPGReportData;

class ThsItemClickListener implements OnItemClickListener {

	final ThsGridFragment fragment;

	ThsItemClickListener(ThsGridFragment aFragment){
		fragment = aFragment;		
	}	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (fragment.isEditMode()) {
			fragment.getCurrentReport()
			.setEditingTHSData((THSCPGReportData) fragment.adapter.getItem(position));
			fragment.mainListener.showFragment(33, true, true);
		} else {
			// The header count is subtracted, so with 2 headers grid position 3 becomes bar 1.
			String[] args = {Integer.toString(fragment.getCurrentReport().id), Integer.toString(position - fragment.adapter.getHeaderCount())};
			fragment.mainListener.showFragment(22, true, true, args);
		}
	}

}
