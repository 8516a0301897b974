/*
 * Clears the image of a brand grid cell when the grid moves it to the scrap heap; views without a
 * BrandViewHolder tag are left alone.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

class ThumbnailRecycleListener implements AbsListView.RecyclerListener {
    final BrandListFragment fragment;

    ThumbnailRecycleListener(BrandListFragment fragment) {
        this.fragment = fragment;
    }

    public void onMovedToScrapHeap(View view) {
        BrandViewHolder holder = (BrandViewHolder) view.getTag();
        if (holder != null) {
            holder.imageView.setImageBitmap(null);
        }
    }
}
