/*
 * Tapping the photo calls showFragment(12, true, true) with two "0" strings as summary arguments,
 * whatever the current report is.
 */
package unnamed;

import android.view.View;

class ImageViewerClickListener implements View.OnClickListener {
    final DtaReportSummaryFragment fragment;

    ImageViewerClickListener(DtaReportSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        String[] summaryStrings = {String.valueOf(0), String.valueOf("0")};
        fragment.mainListener.showFragment(12, true, true, summaryStrings);
    }
}
