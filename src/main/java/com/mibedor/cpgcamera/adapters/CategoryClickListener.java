/*
 * Click handler that calls the context's openScreen with 51, two true flags and the adapter's
 * category code and id as strings; it does nothing unless the context implements ScreenNavigator.
 */
package com.mibedor.cpgcamera.adapters;

import android.view.View;

import unnamed.ScreenNavigator;

class CategoryClickListener implements View.OnClickListener {

	final DataItemAdapter adapter;

	CategoryClickListener(DataItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (!(adapter.context instanceof ScreenNavigator))
			return;
		String[] params = {adapter.categoryCode,String.valueOf(adapter.categoryId)};

		ScreenNavigator rootActivity = (ScreenNavigator) adapter.context;

		rootActivity.openScreen(51, true, true, params);
	}
}
