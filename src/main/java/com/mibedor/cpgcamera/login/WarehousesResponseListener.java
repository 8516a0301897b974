/*
 * Stores the warehouse list from the reply in SessionManager and saves the session. It then either
 * reports no warehouses to the activity, or closes the progress dialog and navigates to screen 13.
 * A null reply goes to handleError.
 */
package com.mibedor.cpgcamera.login;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.WarehousesResponse;
import com.mibedor.cpgcamera.managers.ScreenNavigator;
import com.mibedor.cpgcamera.managers.SessionManager;

import com.android.volley.Response;

class WarehousesResponseListener implements Response.Listener {
    final AbstractLoginActivity owner;

    WarehousesResponseListener(AbstractLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object object) {
        handleResponse((WarehousesResponse) object);
    }

    public void handleResponse(WarehousesResponse response) {
        if (response != null) {
            SessionManager.User.WAREHOUSES = response.getWarehouses();
            // Saved before branching, so an empty list is persisted too.
            SessionManager.saveSession(owner);
            // A count of 0 calls onNoWarehouses without dismissing the progress dialog here; 1 or
            // more navigates.
            if (response.getWarehousesCount() < 1) {
                owner.onNoWarehouses();
            } else {
                CPGAPI.dismissProgressDialog();
                ScreenNavigator.navigateToScreen(owner, 13);
            }
        } else {
            owner.handleError(new NullPointerException("Response is null"));
        }
    }
}
