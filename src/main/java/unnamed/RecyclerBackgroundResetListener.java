/*
 * Clears the background of every grid cell the list recycles; the comment adapter sets the cell
 * background again each time it binds a cell.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

class RecyclerBackgroundResetListener implements AbsListView.RecyclerListener {

    final MgrReportSummaryFragment owner;

    RecyclerBackgroundResetListener(MgrReportSummaryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        view.setBackgroundResource(0);
    }
}
