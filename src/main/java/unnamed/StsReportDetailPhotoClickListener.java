/*
 * Handles a tap on the report photo: if the report lacks the photos it needs, an alert says so and
 * nothing else happens; otherwise screen 12 opens for this report.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.mibedor.cpgcamera.R;

class StsReportDetailPhotoClickListener implements OnClickListener {
	final StsReportDetailFragment fragment;

	StsReportDetailPhotoClickListener(StsReportDetailFragment aData){
		fragment = aData;
	}	

	@Override
	public void onClick(View view) {
		if (!fragment.getReport().availableCheckPhotosForGenerate()) {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
			builder.setMessage(fragment.getResources().getString(R.string.lack_of_photos));
			builder.setCancelable(true);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setPositiveButton("Ok", new EmptyDialogClickListener(this));			
			AlertDialog alert = builder.create();
			alert.show();
			return;
		}
		
		// The first argument is "1", followed by the report id; for report 7 this gives {"1",
		// "7"}. ThsPhotoClickListener opens the same screen with a "0" or "1" flag first.
		String[] args = {String.valueOf(1),  String.valueOf(fragment.reportId)};
		fragment.mainListener.showFragment(12, true, true, args);
	}

}
