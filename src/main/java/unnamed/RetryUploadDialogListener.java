/*
 * Button handler for the offline-report dialog: any press makes the owning fragment save the
 * current report for later upload instead of sending it.
 */
package unnamed;

import android.content.DialogInterface;

class RetryUploadDialogListener implements DialogInterface.OnClickListener {

    final UploadClickListener clickListener;

    RetryUploadDialogListener(UploadClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.owner.saveReportForLaterUpload();
    }
}
