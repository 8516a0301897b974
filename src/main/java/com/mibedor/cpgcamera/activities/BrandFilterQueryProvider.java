/*
 * Supplies the cursor for each brand filter pass. It searches brands of the given type for the
 * typed text and, when the activity holds a list of existing ids, hides those brands by wrapping
 * the result in a FilteredCursor.
 */
package com.mibedor.cpgcamera.activities;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

class BrandFilterQueryProvider implements FilterQueryProvider {
    final ActivitySearchBrand activity;
    final int searchType;

    BrandFilterQueryProvider(ActivitySearchBrand activity, int searchType) {
        this.activity = activity;
        this.searchType = searchType;
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        Cursor result = activity.brandRepository.searchBrands(searchType, constraint.toString());
        if (null != activity.existingIds) {
            result = new FilteredCursor(activity, result, activity.existingIds);
        }

        return result;
    }
}
