package unnamed;

import android.content.DialogInterface;

/**
 * OK button of the missing-report warning on the check-in/out screen. It only goes home.
 */
class NavigateBackDialogListener implements DialogInterface.OnClickListener {
    private final CheckInOutFragment parent;

    NavigateBackDialogListener(CheckInOutFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.mainListener.showFragment(3, false, false);
    }
}
