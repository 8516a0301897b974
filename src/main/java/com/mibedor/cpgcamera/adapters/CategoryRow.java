/*
 * Row record for the category grid, holding a view type plus either a title or a data item.
 */
package com.mibedor.cpgcamera.adapters;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;

class CategoryRow {

	final ControlCategoryAdapter adapter;
	int viewType;
	String title;
	OPSDataItem dataItem;

	CategoryRow(ControlCategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
