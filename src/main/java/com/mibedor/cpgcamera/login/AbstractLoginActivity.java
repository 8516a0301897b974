package com.mibedor.cpgcamera.login;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mibedor.cpgcamera.R;

import unnamed.BaseActivity;

/**
 * Base of the login screens: hosts the login forms in R.id.container.
 */
public abstract class AbstractLoginActivity extends BaseActivity {

    /**
     * Replaces the form on screen; with addToBackStack, Back returns to the previous form.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
