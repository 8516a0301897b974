/*
 * View click listener that asks ScreenNavigator to move the owning login activity to screen 2 on
 * every click.
 */
package com.mibedor.cpgcamera.login;

import android.view.View;

import com.mibedor.cpgcamera.managers.ScreenNavigator;

class NavigateScreenTwoListener implements View.OnClickListener {
    final AbstractLoginActivity owner;

    NavigateScreenTwoListener(AbstractLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ScreenNavigator.navigateToScreen(owner, 2);
    }
}
