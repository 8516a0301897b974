/*
 * When its dialog is cancelled, cancels all HttpRequests for the supplier-ranking fragment's
 * activity. It does nothing once the fragment has no activity attached.
 */
package com.mibedor.cpgcamera.API;

import android.content.DialogInterface;

import unnamed.SupplierRankingCallback;

final class SupplierProgressCancelListener implements DialogInterface.OnCancelListener
{
    final SupplierRankingCallback fragment;

    SupplierProgressCancelListener(final SupplierRankingCallback fragment)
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
