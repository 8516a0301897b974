/*
 * Orders data items ascending by getOrder for DataItemAdapter.setItems; ties return 0, and because
 * Collections.sort is stable, tied items keep their input order.
 */
package com.mibedor.cpgcamera.adapters;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;

import java.util.Comparator;

class DataItemOrderComparator implements Comparator<OPSDataItem> {

	final DataItemAdapter adapter;

	DataItemOrderComparator(DataItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int compare(OPSDataItem item1, OPSDataItem item2) {
		if ( item1.getOrder() < item2.getOrder() ) {
			return -1;
		} else if ( item1.getOrder() == item2.getOrder() ) {
			return 0;
		} else {
			return 1;
		}
	}
}
