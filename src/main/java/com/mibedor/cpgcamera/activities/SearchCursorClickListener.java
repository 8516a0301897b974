package com.mibedor.cpgcamera.activities;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

// This section wraps the control flow for selection of a matching account from the dataHelper
class SearchCursorClickListener implements AdapterView.OnItemClickListener {
    final ActivitySearchGeoLocationManual activity;

    SearchCursorClickListener(ActivitySearchGeoLocationManual activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is cast to a Cursor and handed to finishWithLocation, which reads the chosen
        // account.
        Cursor cursor = (Cursor) activity.cursorAdapter.getItem(position);
        activity.finishWithLocation(cursor);
    }
}
