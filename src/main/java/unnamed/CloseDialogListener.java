/*
 * Handles a dialog button press by telling the owning TapsFragment's main listener to show
 * fragment 3, with both flags false.
 */
package unnamed;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener{
    final TapsFragment owner;

    CloseDialogListener(TapsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        owner.mainListener.showFragment(3, false, false);
    }
}
