/*
 * When its dialog is cancelled, cancels all HttpRequests for the rankings fragment's activity. It
 * does nothing if the fragment is detached.
 */
package com.mibedor.cpgcamera.API;

import android.content.DialogInterface;

import unnamed.UserRankingsFragment;

final class UserRankingsCancelListener implements DialogInterface.OnCancelListener
{
    final UserRankingsFragment fragment;

    UserRankingsCancelListener(UserRankingsFragment fragment)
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
