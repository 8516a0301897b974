/*
 * Hands the full text of the route search field to the activity's route adapter on each edit; the
 * other two TextWatcher callbacks do nothing.
 */
package com.mibedor.cpgcamera.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the route list by the search text as it is typed.
 */
class RouteSearchWatcher implements TextWatcher {
    final ActivityPickRoute activity;

    RouteSearchWatcher(ActivityPickRoute activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit with the whole current text, not only the changed span.
        activity.routeAdapter.filterRoutes(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
