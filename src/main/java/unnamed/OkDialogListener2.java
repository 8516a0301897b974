package unnamed;

import android.content.DialogInterface;

class OkDialogListener2 implements DialogInterface.OnClickListener {

    final ReportSummaryFragment4 owner;

    OkDialogListener2(ReportSummaryFragment4 fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // After the missing-report alert, the user is sent to screen 3.
        owner.mainListener.showFragment(3, false, false);
    }
}
