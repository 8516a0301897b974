/*
 * Updates the account count label and picks which of two views to show, running on the handler's
 * thread after a location query. The count is read from the activity's accountCount field rather
 * than from the message, so the sender must set that field before posting.
 */
package com.mibedor.cpgcamera.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mibedor.cpgcamera.managers.SessionManager;

class AccountCountHandler extends Handler {
    final ActivitySearchGeoLocationManual activity;

    AccountCountHandler(ActivitySearchGeoLocationManual activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message inputMessage) {
        String label;
        // Only message code 1 is handled; any other code goes straight to the superclass handler.
        switch (inputMessage.what) {
            case 1: // Set the text of the label to show the number of accounts
                String messageText = " %d accounts";
                String singleAccountText = "%d account";

                // Exactly one picks the singular text; zero or more than one picks the plural,
                // e.g. 0 gives " 0 accounts" with its leading space.
                label = (1 != activity.accountCount) ? messageText : singleAccountText;
                activity.countText.setText(String.format(label, activity.accountCount));

                // Only Lagunitas mode with no accounts shows contentLayout in place of the list;
                // every other case shows the list, even when it is empty.
                if ((SessionManager.User.LOGIN_RESPONSE.isLagunitasMode()) && (activity.accountCount < 1)) {
                    activity.contentLayout.setVisibility(View.VISIBLE);
                    activity.locationsList.setVisibility(View.GONE);
                } else {
                    activity.contentLayout.setVisibility(View.GONE);
                    activity.locationsList.setVisibility(View.VISIBLE);
                }
                break;
        }
        super.handleMessage(inputMessage);
    }
}
