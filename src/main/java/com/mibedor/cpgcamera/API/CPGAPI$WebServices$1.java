package com.mibedor.cpgcamera.API;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.mibedor.cpgcamera.managers.WarehouseStore;
import com.mibedor.cpgcamera.utils.ErrorUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import unnamed.PinDialogFragment;

/**
 * The reply to ValidateWarehousePIN: a success means the server took the branch's PIN, so the
 * branch is kept with it and the login goes on as for a branch without a PIN; a failure (a wrong
 * PIN is refused with an error status) is shown and the PIN screen stays.
 */
final class CPGAPI$WebServices$1 extends AsyncHttpResponseHandler {
    final Activity activity;
    final String warehouse;
    final String warehouseName;
    final String pinNumber;

    CPGAPI$WebServices$1(Activity activity, String warehouse, String warehouseName, String pinNumber) {
        this.activity = activity;
        this.warehouse = warehouse;
        this.warehouseName = warehouseName;
        this.pinNumber = pinNumber;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        CPGAPI.dismissProgressDialog();
        WarehouseStore.saveWarehouse(activity, warehouse, warehouseName, pinNumber);
        PinDialogFragment.open(activity, new ErrorResponseListener(activity));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        CPGAPI.dismissProgressDialog();
        // The server's message, when it sent one, as VolleyClient reads it for the other requests.
        String message = responseBody != null ? ErrorUtils.checkForErrorsInJson(new String(responseBody)) : null;
        Toast.makeText(activity, TextUtils.isEmpty(message) ? CPGAPI.WebServices.ReadableMessageForThrowable(error) : message, Toast.LENGTH_LONG).show();
    }
}
