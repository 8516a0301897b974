/*
 * Back button of the registration fragment; each click pops the top entry of the fragment
 * manager's back stack.
 */
package com.mibedor.cpgcamera.login;

import android.view.View;

class BackStackPopListener implements View.OnClickListener {
    final RegisterFragment owner;

    BackStackPopListener(RegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getFragmentManager().popBackStack();
    }
}
