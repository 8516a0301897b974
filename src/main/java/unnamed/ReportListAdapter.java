package unnamed;

import android.widget.BaseAdapter;

/**
 * The report history list of ReportsFragment: the module's reports, or the recent promos. It tells
 * how many reports still wait for an upload, and may start their pending uploads.
 */
public abstract class ReportListAdapter extends BaseAdapter {

    public abstract long countPendingReports();

    /**
     * Nothing to start by default.
     */
    public void runPendingSyncs() {
    }
}
