package unnamed;

import android.content.DialogInterface;

class RetryUploadListener2 implements DialogInterface.OnClickListener {
    final ReportConfirmListener owner;

    RetryUploadListener2(ReportConfirmListener tapsClickListener) {
        owner = tapsClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Handles the offline case as a failed upload, so the report is kept for later.
        owner.owner.owner.handleUploadFailure();
    }
}
