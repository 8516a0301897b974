/*
 * Handles a bar's delete icon. With more than one bar it asks for confirmation and hands the
 * tapped view to ThsDeleteConfirmListener, which reads the bar index from the view's tag. When
 * only one bar is left, a message is shown instead.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;

class ThsDeleteClickListener implements OnClickListener {
	final ThsGridAdapter adapter;

	ThsDeleteClickListener(ThsGridAdapter aAdapter){
		adapter = aAdapter;		
	}	

	@Override
	public void onClick(final View view) {
		// This check keeps at least one bar in the grid.
		if (adapter.thsData.size() > 1) {
			AlertDialog.Builder adb = new AlertDialog.Builder(adapter.host.getActivity());					
			adb.setMessage("Delete bar with all related data?");
			adb.setPositiveButton("OK", new ThsDeleteConfirmListener(this, view));
			adb.setNegativeButton(adapter.host.getActivity().getResources().getString(R.string.cancel), new CancelClickListener(this));
			adb.create().show();
		} else {
			CPGAPI.showMessageDialog(adapter.host.getActivity().getResources().getString(R.string.ths_grid_last_element), adapter.host.getActivity());
		}
	}

}
