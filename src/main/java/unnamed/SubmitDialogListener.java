/*
 * Runs when Submit is chosen in the scorecard dialog and opens the parent listener's stored screen
 * through that listener's fragment.
 */
package unnamed;

import android.content.DialogInterface;

class SubmitDialogListener implements DialogInterface.OnClickListener {
    final ScreenButtonListener parent;

    SubmitDialogListener(ScreenButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        parent.fragment.openScreen(parent.screen);
    }
}
