/*
 * Back button of the login fragment: pops the fragment back stack when it holds entries, otherwise
 * hands the press to the host activity.
 */
package com.mibedor.cpgcamera.login;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final LoginFragment owner;

    BackButtonListener(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // With zero entries there is nothing to pop, so the activity's own back handling runs
        // instead.
        if (owner.getFragmentManager().getBackStackEntryCount() == 0) {
            owner.getActivity().onBackPressed();
        } else {
            owner.getFragmentManager().popBackStack();
        }
    }
}
