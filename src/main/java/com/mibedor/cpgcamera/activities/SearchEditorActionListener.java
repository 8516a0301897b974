/*
 * Attached to the search field's editor actions. Only Done is handled, and every other action is
 * reported as not consumed, so the platform applies its default handling.
 */
package com.mibedor.cpgcamera.activities;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

// Hides the soft keyboard when the "Done" action is pressed and consumes that action.
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final ActivitySearchGeoLocationManual activity;

    SearchEditorActionListener(ActivitySearchGeoLocationManual activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly; the window
            // token comes from the text view itself.
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        return (actionId == EditorInfo.IME_ACTION_DONE);
    }
}
