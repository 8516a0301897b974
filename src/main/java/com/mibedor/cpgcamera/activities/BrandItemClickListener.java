/*
 * Turns a tap on a brand row into a selection. The cursor adapter's item at the tapped position is
 * the cursor already moved to that row, and it is handed to selectBrand.
 */
package com.mibedor.cpgcamera.activities;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final ActivitySearchBrand activity;
    final BrandCursorAdapter adapter;

    BrandItemClickListener(ActivitySearchBrand activity, BrandCursorAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) adapter.getItem(position);
        activity.selectBrand(cursor);
    }
}
