/*
 * OK handler for the offline-mode dialog; it calls retryUpload so the report is kept in history
 * for a later upload.
 */
package unnamed;

import android.content.DialogInterface;

class UploadRetryListener implements DialogInterface.OnClickListener
{
    final UploadReportFragment owner;

    UploadRetryListener(UploadReportFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.retryUpload();
    }
}
