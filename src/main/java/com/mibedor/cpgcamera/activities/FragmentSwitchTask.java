package com.mibedor.cpgcamera.activities;

import android.util.Log;

import com.mibedor.cpgcamera.R;

import unnamed.BaseFragment;
import unnamed.CheckInFragment;

/**
 * Performs one fragment swap, then clears the activity's pendingReplace.
 */
class FragmentSwitchTask implements Runnable {
    final RootActivity activity;
    final int fragmentId;
    final androidx.fragment.app.Fragment fragment;
    final boolean popExisting;
    final boolean addToBackStack;

    /**
     * Creates the task for swapping fragments.
     *
     * @param activity       the root activity hosting fragments
     * @param fragmentId     the fragment identifier
     * @param fragment       the fragment instance
     * @param popExisting    whether to pop existing fragments
     * @param addToBackStack whether to add to the back stack
     */
    FragmentSwitchTask(
            RootActivity activity,
            int fragmentId,
            androidx.fragment.app.Fragment fragment,
            boolean popExisting,
            boolean addToBackStack) {
        this.activity = activity;
        this.fragmentId = fragmentId;
        this.fragment = fragment;
        this.popExisting = popExisting;
        this.addToBackStack = addToBackStack;
    }

    @Override
    public void run() {
        // The numeric id doubles as the fragment tag, so id 12 gives the tag "12".
        String fragmentKey = String.valueOf(fragmentId);
        androidx.fragment.app.FragmentManager manager = this.activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();

        if (this.fragment != null) {
            // Records the shown fragment id in the intent, where other handlers read
            // FRAGMENT_ID_KEY back with a default of -1.
            this.activity.getIntent().putExtra("FRAGMENT_ID_KEY", fragmentId);
            String fragName = fragment.getClass().getSimpleName();

            // In this mode the back-stack name is the class's simple name while the tag is the
            // numeric id, so the two lookups use different keys.
            if (this.popExisting) {
                boolean popped = manager.popBackStackImmediate(fragName, 0);
                // If there is no existing fragment, add it.
                if (!popped && manager.findFragmentByTag(fragmentKey) == null) {
                    transaction.replace(R.id.fragment_container, this.fragment, fragmentKey);

                    if (this.addToBackStack) {
                        transaction.addToBackStack(fragName);
                    }

                    transaction.commit();
                }
                Log.d(this.getClass().getSimpleName(), "size of fragmentPopped: " + popped);

            } else {
                transaction.replace(R.id.fragment_container, this.fragment, fragmentKey);

                if (this.addToBackStack) {
                    transaction.addToBackStack(fragName);
                }

                transaction.commit();
            }

            // CheckInFragment always gets the action bar. Every other fragment must be a
            // BaseFragment, or the cast throws ClassCastException.
            if (!(this.fragment instanceof CheckInFragment)) {
                this.activity.setActionBarVisible(
                        ((BaseFragment) this.fragment).showsActionBar());
            } else {
                this.activity.setActionBarVisible(true);
            }

            for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            }
        }
        // Cleared on every run, including when fragment is null.
        this.activity.pendingReplace = null;
    }
}
