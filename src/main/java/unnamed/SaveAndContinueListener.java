/*
 * OK button of the offline notice: stores the selected addresses on the report and moves on
 * without sending.
 */
package unnamed;

import android.content.DialogInterface;

class SaveAndContinueListener implements DialogInterface.OnClickListener {
    final SendClickListener sendListener;

    SaveAndContinueListener(SendClickListener sendListener) {
        this.sendListener = sendListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.sendListener.fragment.saveEmailsAndContinue();
    }
}
