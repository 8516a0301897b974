/*
 * Removes the background of each grid cell moved to the scrap heap by passing resource 0.
 * BrandGridAdapter sets the background again when the cell is reused.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

class BrandGridScrapRecycleListener implements AbsListView.RecyclerListener {
    final BrandGridFragment owner;

    BrandGridScrapRecycleListener(BrandGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        view.setBackgroundResource(0);
    }
}
