/*
 * Negative button of the remove-address dialog; it does nothing, so the dialog closes and the
 * address stays.
 */
package unnamed;

import android.content.DialogInterface;

class RemoveEmailCancelListener implements DialogInterface.OnClickListener {
    final EmailTouchListener touchListener;

    RemoveEmailCancelListener(EmailTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
