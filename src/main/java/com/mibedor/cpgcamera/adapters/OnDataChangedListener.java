/*
 * Callback that ItemListUpdater invokes after the adapter's visible items are refreshed.
 */
package com.mibedor.cpgcamera.adapters;

public interface OnDataChangedListener {
	void onDataChanged();
}
