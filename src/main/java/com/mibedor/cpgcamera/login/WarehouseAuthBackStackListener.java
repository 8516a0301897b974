/*
 * Finishes the warehouse auth activity once its fragment back stack becomes empty.
 */
package com.mibedor.cpgcamera.login;

import androidx.fragment.app.FragmentManager;

class WarehouseAuthBackStackListener implements FragmentManager.OnBackStackChangedListener {

    final ActivityWarehouseAuth activity;
    final FragmentManager fragmentManager;

    WarehouseAuthBackStackListener(ActivityWarehouseAuth activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onBackStackChanged() {
        // For example, popping the last entry takes the count from 1 to 0, which closes the
        // activity instead of leaving it empty.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            activity.finish();
        }
    }

}
