/*
 * Opens screen 12 for a tapped row of the history report's option list when that row supports
 * brands; other rows ignore the tap.
 */
package unnamed;

import com.mibedor.cpgcamera.managers.SessionManager;

class OppReportDetailItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final OppReportDetailFragment fragment;

    OppReportDetailItemClickListener(OppReportDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> adapterView, android.view.View view, int i, long l) {
        SessionManager.OPPCPGReportData cpgReportData = (SessionManager.OPPCPGReportData) fragment.oppAdapter.getItem(i);
        if (cpgReportData.isSupportBrands()) {
            // "1" when the session has no current report, else "0", then report id and row, e.g.
            // {"1","57","2"}.
            String[] summaryStrings = {
                    String.valueOf(SessionManager.getCurrentReport() == null ? 1 : 0),
                    String.valueOf(fragment.currentReport().id),
                    String.valueOf(i)
            };
            fragment.mainListener.showFragment(12, true, true, summaryStrings);
        }
    }
}
