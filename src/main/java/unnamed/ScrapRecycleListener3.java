package unnamed;

import android.view.View;
import android.widget.AbsListView;

class ScrapRecycleListener3 implements AbsListView.RecyclerListener {
    final BrandGridFragment owner;

    ScrapRecycleListener3(BrandGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        // Drops the selector background when a cell goes to the scrap heap. getView sets it again
        // when the cell is reused.
        view.setBackgroundResource(0);
    }
}
