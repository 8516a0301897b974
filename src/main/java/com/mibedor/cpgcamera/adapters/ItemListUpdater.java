package com.mibedor.cpgcamera.adapters;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;

import java.util.List;
import java.util.ListIterator;

/**
 * Compares the old and new visible lists and reports insertions and removals by index.
 */
class ItemListUpdater implements Runnable {

	final DataItemAdapter adapter;

	ItemListUpdater(DataItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		List<OPSDataItem> currentVisibleItems = adapter.visibleItems;
		// The old list is kept, not modified, so old indexes stay valid for the removal pass.
		List<OPSDataItem> newVisibleItems = adapter.filterDisplayable(adapter.items);

		adapter.visibleItems = newVisibleItems;

		// Notify hidden items, walking the old list backwards
		for (ListIterator<OPSDataItem> iterator = currentVisibleItems.listIterator(currentVisibleItems.size());
			 iterator.hasPrevious();)
		{
			OPSDataItem item = iterator.previous();
			if (!newVisibleItems.contains(item)) {
				// Indexes are positions in the old list, reported from highest to lowest and before
				// any insertion, so none has moved yet. Both passes match items with equals, so a
				// duplicate maps to its first index.
				adapter.notifyItemRemoved(currentVisibleItems.indexOf(item));
			}
		}

		// Notify items that became visible
		for (OPSDataItem item: newVisibleItems) {
			if (!currentVisibleItems.contains(item)) {
				// Indexes are positions in the new list, reported in ascending order once the
				// hidden items are gone.
				adapter.notifyItemRangeInserted(newVisibleItems.indexOf(item), 1);
			}
		}

		if (adapter.listener != null)
			adapter.listener.onDataChanged();
	}
}
