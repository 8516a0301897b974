/*
 * Sends a tap on the report button to showFragment(6, true, true) on the fragment's mainListener.
 */
package unnamed;

import android.view.View;

class NavClickListener implements View.OnClickListener {
    final DtaReportSummaryFragment fragment;

    NavClickListener(DtaReportSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        fragment.mainListener.showFragment(6, true, true);
    }
}
