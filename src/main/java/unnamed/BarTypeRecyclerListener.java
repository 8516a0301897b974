/*
 * Clears a bar type tile's background as it enters the scrap heap; BarTypeAdapter.getView sets it
 * again when the tile is reused.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

class BarTypeRecyclerListener implements AbsListView.RecyclerListener {
	final BarTypeFragment fragment;

	BarTypeRecyclerListener(BarTypeFragment holdableFragment) {
		this.fragment = holdableFragment;
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		view.setBackgroundResource(0);
	}
}
