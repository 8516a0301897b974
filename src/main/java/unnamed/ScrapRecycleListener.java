/*
 * Clears each grid cell's background as the cell moves to the scrap heap; ThematicGridAdapter sets
 * it again on reuse.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

class ScrapRecycleListener implements AbsListView.RecyclerListener {
    final ThematicGridFragment owner;

    ScrapRecycleListener(ThematicGridFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onMovedToScrapHeap(View view) {

        view.setBackgroundResource(0);
    }
}
