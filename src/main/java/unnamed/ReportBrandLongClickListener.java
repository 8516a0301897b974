/*
 * Long-pressing a brand row asks whether to remove that brand from the current report. The delete
 * button gets a RemoveItemListener with the row position, and cancel gets a CancelRemoveListener.
 * No dialog appears when the report has one brand or fewer, which keeps the same minimum of one as
 * removeLastBrand.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;

class ReportBrandLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final DtaReportSummaryFragment fragment;
    /**
     * The adapter is kept here so that RemoveItemListener can refresh the list after a delete.
     */
    final DtaReportSummaryHistoryAdapter adapter;

    ReportBrandLongClickListener(DtaReportSummaryFragment fragment, DtaReportSummaryHistoryAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public boolean onItemLongClick(android.widget.AdapterView<?> adapterView, android.view.View view, final int i, long l) {
        if (SessionManager.getCurrentReport().data.size() > 1) {
            SessionManager.CPGReportData cpgReportData = SessionManager.getCurrentReport().data.get(i);
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(fragment.getActivity());
            builder.setMessage("Are you sure you want to remove " + cpgReportData.brand_name + "?");
            builder.setPositiveButton(R.string.delete, new RemoveItemListener(this, i));
            builder.setNegativeButton(android.R.string.cancel, new CancelRemoveListener(this));
            android.app.AlertDialog alert = builder.create();
            alert.show();
        }
        // Returns true even when no dialog is shown, so the long press is always consumed.
        return true;
    }
}
