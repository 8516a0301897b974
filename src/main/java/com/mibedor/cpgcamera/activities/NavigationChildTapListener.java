/*
 * Handles child taps in the secondary list. It always closes the drawer. For the group whose id is
 * 1 only, it also selects the current fragment's child and the brand at the tapped position.
 * Returning false leaves the tap unconsumed.
 */
package com.mibedor.cpgcamera.activities;

import android.view.View;
import android.widget.ExpandableListView;

import com.mibedor.cpgcamera.managers.SessionManager.User;
import com.mibedor.cpgcamera.modules.DtaAppModule;

class NavigationChildTapListener implements ExpandableListView.OnChildClickListener {
    final NavigationDrawerFragment fragment;

    /**
     * Creates the child tap listener for secondary navigation options.
     *
     * @param fragment the navigation drawer fragment
     */
    NavigationChildTapListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        this.fragment.drawerLayout.closeDrawer(this.fragment.fragmentContainerView);

        if (1 == this.fragment.secondaryAdapter.getGroupId(groupPosition)) {
            DtaAppModule dtaAppModule = User.LOGIN_RESPONSE.getDtaAppModule();
            // The key is the fragment id last stored in the activity intent, or -1 if none was
            // stored. childPosition must index into the module's brand types array.
            final int key = this.fragment.getActivity().getIntent().getIntExtra("FRAGMENT_ID_KEY", -1);
            this.fragment.callbacks.selectChild(key);
            this.fragment.callbacks.selectBrand(dtaAppModule.getBrandTypes()[childPosition]);
        }

        return false;
    }
}
