/*
 * Releases the bitmap of each brand grid cell moved to the recycler's scrap heap, so recycled
 * cells hold no image until they are bound again. Cells without a view holder tag are left alone.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

class ScrapHeapListener implements AbsListView.RecyclerListener {
    final BrandSelectionFragment fragment;

    ScrapHeapListener(BrandSelectionFragment brandSelectionFragment) {
        this.fragment = brandSelectionFragment;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        BrandViewHolder vh = (BrandViewHolder) view.getTag();
        if (vh != null) {
            vh.imageView.setImageBitmap(null);
        }
    }
}
