/*
 * Flattens control categories into one list of typed rows for a RecyclerView. Each category with
 * items adds a title row, a second title-typed row with a null title, its data items sorted by
 * order, and one filler row when the item count is odd. View type 2 inflates the title layout,
 * while types 0 and 1 both use the data layout. Until setCategories runs, the row list is null and
 * the count is zero.
 */
package com.mibedor.cpgcamera.adapters;

import com.mibedor.cpgcamera.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSControlCategory;
import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CategoryDataViewHolder;
import unnamed.CategoryTitleViewHolder;

public class ControlCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<CategoryRow> rows;

	/**
	 * Builds a new row list and assigns it only at the end, so the adapter never reads a
	 * half-built list. Example: a category with three items yields two title rows, three data rows
	 * and one filler, six rows in all.
	 */
	public void setCategories(List<OPSControlCategory> categories) {
		ArrayList<CategoryRow> addedRows = new ArrayList<>();

		for (OPSControlCategory category: categories) {
			if (category.getDataItems().size() > 0) {
				// Sorts a copy, so the category's own item list keeps its order.
				List<OPSDataItem> dataItems = new ArrayList<>(category.getDataItems());

				Collections.sort(dataItems, new ItemOrderComparator(this));
				CategoryRow row = new CategoryRow(this);

				row.viewType = 2;
				row.title = category.getName();
				addedRows.add(row);

				row = new CategoryRow(this);
				row.viewType = 2;
				row.title = null;
				addedRows.add(row);

				for (OPSDataItem item: dataItems) {
					row = new CategoryRow(this);
					row.viewType = 0;
					row.dataItem = item;
					addedRows.add(row);
				}

				// Empty filler row when the category has an odd number of items
				if (dataItems.size() % 2 != 0) {
					row = new CategoryRow(this);
					row.viewType = 1;
					addedRows.add(row);
				}
			}
		}

		rows = addedRows;

		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v;
		switch (viewType) {
			case 0:
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_data, parent, false);
				return new CategoryDataViewHolder(v);
			case 1:
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_data, parent, false);
				return new CategoryDataViewHolder(v);
			case 2:
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_title, parent, false);
				return new CategoryTitleViewHolder(v);
		}
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder view, int position) {
		// Binding chooses by holder class, not by view type, so a filler row (type 1) reaches
		// bindItem with a null dataItem.
		if (view instanceof CategoryDataViewHolder) {
			CategoryRow row = rows.get(position);
			CategoryDataViewHolder dataViewHolder = (CategoryDataViewHolder) view;
			dataViewHolder.bindItem(row.dataItem);
		} else if (view instanceof CategoryTitleViewHolder) {
			CategoryRow row = rows.get(position);
			CategoryTitleViewHolder dataViewHolder = (CategoryTitleViewHolder) view;
			dataViewHolder.bindTitle(row.title);
		}
	}

	@Override
	public int getItemViewType(int position) {
		CategoryRow row = rows.get(position);
		return row.viewType;
	}

	@Override
	public int getItemCount() {
		if (rows == null) {
			return 0;
		}
		return rows.size();
	}

}
