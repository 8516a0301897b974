/*
 * OK handler of the offline-mode dialog in ReportSummaryFragment.submitReport. It saves the
 * already stamped report to history instead of uploading it.
 */
package unnamed;

import android.content.DialogInterface;

class SaveToHistoryListener implements DialogInterface.OnClickListener {
    private final ReportSummaryFragment parent;

    SaveToHistoryListener(ReportSummaryFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.saveToHistory();
    }
}
