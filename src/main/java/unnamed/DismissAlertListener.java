/*
 * Closes the missing-report alert by calling showFragment(3, false, false) on the fragment's
 * mainListener, the same call saveToHistory makes when it has no context.
 */
package unnamed;

class DismissAlertListener implements android.content.DialogInterface.OnClickListener {
    final DtaReportSummaryFragment fragment;

    DismissAlertListener(DtaReportSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        fragment.mainListener.showFragment(3, false, false);
    }
}
