/*
 * Each radio button shows one list and hides the other, and sets searchPending so the delayed
 * search knows which source to use. The count shown is taken from that same source.
 */
package com.mibedor.cpgcamera.activities;

import android.view.View;
import android.widget.RadioGroup;

import com.mibedor.cpgcamera.R;

import java.util.Locale;

// Switches between filtering the locally stored accounts and searching the
// global index, and updates the account count label accordingly.
class SearchModeListener implements RadioGroup.OnCheckedChangeListener {
    final ActivitySearchGeoLocationManual activity;

    SearchModeListener(ActivitySearchGeoLocationManual activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, including -1 from clearCheck, leaves the count at 0, and the label
        // reads " 0 accounts".
        int accountCount = 0;
        switch (checkedId) {
            case R.id.close_stores_radio:
                // If firstRadio is not checked, nothing is switched and the label still shows 0
                // accounts.
                if (activity.firstRadio.isChecked()) {
                    activity.searchPending = false;
                    activity.locationsList.setVisibility(View.VISIBLE);
                    activity.resultsList.setVisibility(View.GONE);

                    accountCount = activity.accountCount;
                }
                break;
            case R.id.nearby_stores_radio:
                if (activity.secondRadio.isChecked()) {
                    activity.searchPending = true;
                    activity.locationsList.setVisibility(View.GONE);
                    activity.resultsList.setVisibility(View.VISIBLE);

                    // The global results count comes from the results adapter, or 0 before any
                    // search has created it.
                    accountCount = ((null != activity.resultsAdapter) ? activity.resultsAdapter.getCount() : 0);
                }
                break;
        }

        String messageText = " %d accounts";
        String singleAccountText = "%d account";

        String label = (1 != accountCount) ? messageText : singleAccountText;
        // Unlike AccountCountHandler, this formats the number with the default locale.
        activity.countText.setText(String.format(Locale.getDefault(), label, accountCount));
    }
}
