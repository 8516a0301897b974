package com.mibedor.cpgcamera.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Attached to the brand search field: each change filters the brand list through the adapter's
 * filter query provider.
 */
class BrandSearchWatcher implements TextWatcher {
    final ActivitySearchBrand activity;
    final BrandCursorAdapter adapter;

    BrandSearchWatcher(ActivitySearchBrand activity, BrandCursorAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        adapter.getFilter().filter(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
