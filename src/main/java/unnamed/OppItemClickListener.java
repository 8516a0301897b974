/*
 * Opens an OPP entry for editing. The tapped adapter item becomes the current report's editing
 * entry, then fragment 33 is shown. The cast requires the adapter to hold OPPCPGReportData items.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mibedor.cpgcamera.managers.SessionManager;

class OppItemClickListener implements AdapterView.OnItemClickListener {
    private final ReportSummaryFragment parent;

    OppItemClickListener(ReportSummaryFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
        parent.currentReport().setEditingOPPData((SessionManager.OPPCPGReportData) parent.adapter.getItem(position));
        parent.mainListener.showFragment(33, true, true);
    }
}
