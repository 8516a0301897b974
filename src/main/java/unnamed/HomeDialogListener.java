/*
 * Dialog button handler that navigates like HomeClickListener, asking mainListener to show screen
 * 3 with both flags false.
 */
package unnamed;

import android.content.DialogInterface;

class HomeDialogListener implements DialogInterface.OnClickListener
{
    final UploadReportFragment owner;

    HomeDialogListener(UploadReportFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.mainListener.showFragment(3, false, false);
    }
}
