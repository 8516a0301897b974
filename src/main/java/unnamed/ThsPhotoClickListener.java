/*
 * Opens screen 12 for a bar's photo with three string arguments: a flag, the report id and the bar
 * index. In edit mode the flag is always "0"; otherwise it is "1" when the session has no current
 * report. The stored position is the grid position, so the header count is subtracted on click.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.mibedor.cpgcamera.managers.SessionManager;

class ThsPhotoClickListener implements OnClickListener {
	final ThsGridAdapter adapter;
	final int position;

	ThsPhotoClickListener(ThsGridAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}	

	@Override
	public void onClick(View view) {
		if (adapter.editable) {			
			// For report 5 at grid position 2 with 2 headers, this gives {"0", "5", "0"}.
			String[] args = {"0", String.valueOf(adapter.report.id), String.valueOf(position - adapter.headerCount)};			
			adapter.host.mainListener.showFragment(12, true, true, args);
		} else {
			//first arg is 1 when there is no current report
			String[] args = {String.valueOf(SessionManager.getCurrentReport() == null ? 1 : 0), 
							 String.valueOf(adapter.report.id), 
							 String.valueOf(position - adapter.headerCount)};			
			adapter.host.mainListener.showFragment(12, true, true, args);
		}
	}

}
