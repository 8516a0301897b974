package com.mibedor.cpgcamera.activities;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

// Attached to the searchField text entry; schedules a delayed search of the
// account list whenever the text changes.
class SearchTextWatcher implements TextWatcher {
    final ActivitySearchGeoLocationManual activity;

    SearchTextWatcher(ActivitySearchGeoLocationManual activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change replaces the pending search with a new one, which runs about one second
        // later with the text from this change.
        if (activity.timer != null)
            activity.timer.cancel();
        activity.timer = new Timer();
        activity.timer.schedule(new DelayedSearchTask(SearchTextWatcher.this, s), 1000); // Delay elapsed before fetching API data
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
