package unnamed;

import android.view.View;
import android.widget.AbsListView;

/**
 * Recycler listener
 *
 */
class GridRecyclerListener implements AbsListView.RecyclerListener {

	final PromotionFragment fragment;

	GridRecyclerListener(PromotionFragment _fragment) {
		fragment = _fragment;
	}
	
	/**
	 * Removes the background of views which moved to the scrap heap for
	 * recycling.
	 */
	@Override
	public void onMovedToScrapHeap(View view) {
		// Resource 0 removes the background; getView sets it again when the view is reused.
		view.setBackgroundResource(0);
	}

}
