/*
 * Dialog button handler: any press makes the upload click listener's owning fragment save the
 * current report for later upload.
 */
package unnamed;

import android.content.DialogInterface;

class CancelUploadDialogListener implements DialogInterface.OnClickListener {

    final UploadClickListener clickListener;

    CancelUploadDialogListener(UploadClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.owner.saveReportForLaterUpload();
    }
}
