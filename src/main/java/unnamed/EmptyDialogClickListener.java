/*
 * Button handler for the lack-of-photos alert that does nothing, so pressing the button only
 * dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final StsReportDetailPhotoClickListener listener;

	EmptyDialogClickListener(StsReportDetailPhotoClickListener aListener){
		listener = aListener;		
	}

	public void onClick(DialogInterface dialog, int id) {		
	}
}
