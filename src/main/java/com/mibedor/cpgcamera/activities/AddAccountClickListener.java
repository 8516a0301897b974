/*
 * Ends the manual location search by handing the text typed in the search field back to the caller
 * under the "ADD_MANUAL_ACCOUNT" extra with RESULT_OK.
 */
package com.mibedor.cpgcamera.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class AddAccountClickListener implements View.OnClickListener {
    final ActivitySearchGeoLocationManual activity;

    AddAccountClickListener(ActivitySearchGeoLocationManual activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent result = new Intent();
        // String.valueOf turns a null text into the string "null".
        result.putExtra("ADD_MANUAL_ACCOUNT", String.valueOf(activity.searchField.getText()));
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
