/*
 * OK-button handler for the offline upload message; it reaches TapsFragment through
 * ReportConfirmListener and TapsClickListener and runs its upload-failure handling.
 */
package unnamed;

import android.content.DialogInterface;

class TapsRetryUploadListener implements DialogInterface.OnClickListener {
    final ReportConfirmListener owner;

    TapsRetryUploadListener(ReportConfirmListener tapsClickListener) {
        owner = tapsClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        owner.owner.owner.handleUploadFailure();
    }
}
