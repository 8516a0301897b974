/*
 * Click listener that asks the upload fragment's mainListener to show screen 3, with both flags
 * false.
 */
package unnamed;

import android.view.View;

class HomeClickListener implements View.OnClickListener
{
    final UploadReportFragment owner;

    HomeClickListener(UploadReportFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.mainListener.showFragment(3, false, false);
    }
}
