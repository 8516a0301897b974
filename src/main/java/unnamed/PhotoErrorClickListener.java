/*
 * Set on the capture button when the summary screen fails to set up its photo, so a tap shows a
 * long toast instead of sending the report.
 */
package unnamed;

import android.view.View;

class PhotoErrorClickListener implements View.OnClickListener {
    final DtaReportSummaryFragment fragment;

    PhotoErrorClickListener(DtaReportSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        android.widget.Toast.makeText(fragment.getActivity(), "Problem with report - cannot find captured photo.", android.widget.Toast.LENGTH_LONG).show();
    }
}
