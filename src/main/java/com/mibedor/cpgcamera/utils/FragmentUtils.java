/*
 * Replaces whatever is in one container with the given fragment. The fragment is tagged with its
 * simple class name, and any back stack entry gets the same name, so findFragmentByTag can locate
 * it later. commit() only schedules the change, and it throws if called after the host's state is
 * saved.
 */
package com.mibedor.cpgcamera.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {

    public static void replaceFragment(FragmentManager manager, Fragment fragment, int containerId, boolean addToBackStack) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(containerId, fragment, fragment.getClass().getSimpleName());

        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commit();
    }
}
