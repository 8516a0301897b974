/*
 * OK handler for the no-connection dialog; it calls retryUpload, which keeps the report for a
 * later upload and leaves the screen.
 */
package unnamed;

import android.content.DialogInterface;

class UploadCancelListener implements DialogInterface.OnClickListener
{
    final UploadReportFragment owner;

    UploadCancelListener(UploadReportFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.retryUpload();
    }
}
