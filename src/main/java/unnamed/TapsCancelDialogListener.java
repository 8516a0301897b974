/*
 * Negative-button handler for the zero-taps confirmation; it does nothing, so the dialog just
 * closes and the input stays.
 */
package unnamed;

import android.content.DialogInterface;

class TapsCancelDialogListener implements DialogInterface.OnClickListener {
    final TapsClickListener owner;

    TapsCancelDialogListener(TapsClickListener tapsClickListener) {
        owner = tapsClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
