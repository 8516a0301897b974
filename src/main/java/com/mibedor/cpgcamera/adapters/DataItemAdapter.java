/*
 * RecyclerView adapter that keeps a full list of data items sorted by order and a visible subset
 * of the items whose shouldBeDisplayed check passes against that full list. Holders come from
 * ViewHolderFactory keyed by each item's type. Binding routes by holder class to a button click
 * listener, the caller's DataItemCallback, a screen-flow listener or a plain bind. When a holder
 * reports an answer change, ItemListUpdater is posted to recompute the subset and notify removals
 * and insertions. The caller object serves as callback and key handler only when it implements
 * those interfaces.
 */
package com.mibedor.cpgcamera.adapters;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AnswerChangeListener;
import unnamed.ButtonViewHolder;
import unnamed.CallbackViewHolder;
import unnamed.DataItemCallback;
import unnamed.ItemViewHolder;
import unnamed.ScreenFlowViewHolder;
import unnamed.SelectableKeyHandler;
import unnamed.ViewHolderFactory;

public class DataItemAdapter extends RecyclerView.Adapter implements AnswerChangeListener
{

	public OnDataChangedListener listener;
	SelectableKeyHandler actionHandler;
	private DataItemCallback callback;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItemHolder((ItemViewHolder) holder, position);
	}

	@Override
	public void onAnswerChanged() {
		// A no-argument Handler uses the calling thread's Looper, so the refresh runs after the
		// current event returns rather than inside the holder's notification.
		Handler handler = new Handler();
		handler.post(new ItemListUpdater(this));
	}

	@Override
	public void onAnswerCleared() {

	}

	public void setItems(List<OPSDataItem> items) {
		this.items = new ArrayList<>(items);
		Collections.sort(this.items, new DataItemOrderComparator(this));
		// Visibility is judged against the whole sorted list, so whether an item shows can depend
		// on other items, hidden ones included.
		visibleItems = filterDisplayable(this.items);
		notifyDataSetChanged();
	}

	List<OPSDataItem> filterDisplayable(List<OPSDataItem> items) {
		ArrayList<OPSDataItem> displayableItems = new ArrayList<>();
		for (OPSDataItem item: items) {
			if (item.shouldBeDisplayed(items)) {
				displayableItems.add(item);
			}
		}
		return displayableItems;
	}

	List<OPSDataItem> items;
	List<OPSDataItem> visibleItems;
	Context context;
	/**
	 * Category code and id are read by CategoryClickListener when a screen-flow item is clicked.
	 */
	String categoryCode;
	long categoryId;

	public DataItemAdapter(Object callerObject, Context context) {
		this.context = context;
		if (callerObject instanceof DataItemCallback)
		{
			callback = (DataItemCallback) callerObject;
		}
		if (callerObject instanceof SelectableKeyHandler)
			actionHandler = (SelectableKeyHandler) callerObject;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public void setCategoryId(long categoryId) {
		Log.d("categid", "setCategoryID" + categoryId);
		this.categoryId = categoryId;
	}

	public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
		View v = ViewHolderFactory.inflateLayout(viewType, parent);
		return ViewHolderFactory.createViewHolder(viewType, v);
	}

	public void bindItemHolder(ItemViewHolder holder, int position) {
		final OPSDataItem item = visibleItems.get(position);
		// Every bound holder reports answer changes back to this adapter, which triggers the
		// visible-list refresh.
		holder.changeListener = this;
		if (holder instanceof ButtonViewHolder)
			((ButtonViewHolder) holder).bindItem(item,
					new ItemClickListener(this, holder, item));
		else if (holder instanceof CallbackViewHolder)
			((CallbackViewHolder) holder).bindWithCallback(context,callback, item);
		else if (holder instanceof ScreenFlowViewHolder)
			((ScreenFlowViewHolder) holder).bindWithListener(context, item,
					new CategoryClickListener(this));
		else
			holder.bind(context, item);
	}

	@Override
	public int getItemCount() {
		if (visibleItems != null) {
			return visibleItems.size();
		} else {
			return 0;
		}
	}

	@Override
	public int getItemViewType(int position) {
		final OPSDataItem item = visibleItems.get(position);
		return ViewHolderFactory.getTypeIndex(item.getType());
	}
}
