/*
 * When its dialog is cancelled, cancels all HttpRequests for the user detail fragment's activity.
 * It does nothing if no activity is attached.
 */
package com.mibedor.cpgcamera.API;

import android.content.DialogInterface;

import unnamed.UserDetailFragment;

final class UserDetailCancelListener implements DialogInterface.OnCancelListener
{
    final UserDetailFragment fragment;

    UserDetailCancelListener(UserDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface)
    {
        if (fragment.getActivity() == null)
            return;

        HttpRequests.cancelAll(fragment.getActivity());
    }
}
