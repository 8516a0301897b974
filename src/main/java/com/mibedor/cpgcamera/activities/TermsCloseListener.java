/*
 * Closes the terms screen by finishing its activity when the attached view is tapped.
 */
package com.mibedor.cpgcamera.activities;

import android.view.View;

class TermsCloseListener implements View.OnClickListener {
    final ActivityTerms activity;

    TermsCloseListener(ActivityTerms activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
