/*
 * Clears the background of each grid cell moved to the scrap heap; ElementItemAdapter sets it
 * again when the view is reused.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView.RecyclerListener;

class ElementGridScrapRecycleListener implements RecyclerListener {
	final ElementGridFragment fragment;

	ElementGridScrapRecycleListener(ElementGridFragment aFragment){
		fragment = aFragment;		
	}	
	
	
	@Override
	public void onMovedToScrapHeap(View v) {
		
		// Resource id 0 removes the background drawable.
		v.setBackgroundResource(0);
	}

}
