/*
 * Clears a grid tile's background as it enters the scrap heap; ActionGridAdapter.getView sets it
 * again when the tile is reused.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

class ActionRecyclerListener implements AbsListView.RecyclerListener {
	final ActionFragment fragment;

	ActionRecyclerListener(ActionFragment actionFragment) {
		this.fragment = actionFragment;
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		view.setBackgroundResource(0);
	}
}
