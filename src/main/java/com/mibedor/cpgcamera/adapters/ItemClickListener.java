/*
 * Click handler for button-type items: when the adapter's context is a RootActivity, it restyles
 * the button, stores the item's object id as its answer value, then asks the adapter's key handler
 * to open the next screen for the item's selectable key.
 */
package com.mibedor.cpgcamera.adapters;

import android.view.View;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;
import com.mibedor.cpgcamera.activities.RootActivity;

import unnamed.ButtonViewHolder;
import unnamed.ItemViewHolder;

class ItemClickListener implements View.OnClickListener {

	final DataItemAdapter owner;
	final ItemViewHolder holder;
	final OPSDataItem item;

	ItemClickListener(DataItemAdapter owner, ItemViewHolder holder, OPSDataItem item) {
		this.owner = owner;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {

		if(owner.context instanceof RootActivity) {
			((ButtonViewHolder) holder).applyBackground(owner.context);
			item.setAnswer(OPSDataItem.ANSWER_VALUE, item.getObjectID() + "");

				owner.actionHandler.openNextScreen(item.getSelectableKey());

		}
	}
}
