/*
 * Runs each account filter pass. It searches stored locations of the given types for the typed
 * text, stores the row count on the activity and posts message code 1 so AccountCountHandler
 * refreshes the label.
 */
package com.mibedor.cpgcamera.activities;

import android.database.Cursor;
import android.os.Message;
import android.widget.FilterQueryProvider;

class LocationFilterQueryProvider implements FilterQueryProvider {
    final ActivitySearchGeoLocationManual activity;
    final String[] types;

    LocationFilterQueryProvider(ActivitySearchGeoLocationManual activity, String[] types) {
        this.activity = activity;
        this.types = types;
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        Cursor result = activity.dataHelper.searchLocations(types, constraint.toString());
        // The count is written before the message is sent, because the handler reads this field
        // rather than the message.
        activity.accountCount = result.getCount();
        Message msg = activity.handler.obtainMessage();
        msg.what = 1;
        activity.handler.sendMessage(msg);

        return result;
    }
}
