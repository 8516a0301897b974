/*
 * Sends a GET (Volley method 0) to the "need_pin" endpoint with the warehouse, user email and app
 * version, and picks the next screen from the reply. A true result stores the warehouse to verify
 * in the shared User state, saves the session and navigates to screen 14. A false result stores
 * the warehouse locally and opens the PIN dialog. execute queues the request on the VolleyClient
 * tied to the activity.
 */
package com.mibedor.cpgcamera.API.volley;

import android.app.Activity;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.ScreenNavigator;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.User;
import com.mibedor.cpgcamera.managers.WarehouseStore;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response.ErrorListener;
import unnamed.PinDialogFragment;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public class PinValidationRequest extends GsonVolleyRequest<PinValidationResponse> {

    static final String path = "need_pin";

    private Map<String, String> params;
    /**
     * Kept so execute can look up the VolleyClient for this activity.
     */
    private Activity activity;

    public PinValidationRequest(final Activity activity, final String warehouseID, final String warehouseName, final String userEmail, final ErrorListener errorListener) {
        super(0, CPGAPI.baseUrl + PinValidationRequest.path,
                PinValidationResponse.class, null, null, new Response.Listener<PinValidationResponse>() {
                    @Override
                    public void onResponse(PinValidationResponse response) {
                        // Null warehouse ids and names become "" so neither User nor the stored
                        // warehouse ever receives null.
                        if (response != null) {
                            String id = warehouseID;
                            if (id == null) {
                                id = "";
                            }
                            String name = warehouseName;
                            if (name == null) {
                                name = "";
                            }

                            if (response.result) {
                                User.WAREHOUSE_TO_VERIFY = id;
                                User.WAREHOUSE_NAME_TO_VERIFY = name;
                                SessionManager.saveSession(activity);
                                ScreenNavigator.navigateToScreen(activity, 14);
                            } else {
                                WarehouseStore.saveWarehouse(activity, id, name, "");
                                PinDialogFragment.open(activity, errorListener);
                            }
                        } else if (errorListener != null) {
                            errorListener.onErrorResponse(new VolleyError("Failed to validate PIN", new NullPointerException("Response is null")));
                        }
                    }
                }, errorListener);

        // Applies the same null-to-"" rule to the request parameter, while userEmail is sent
        // exactly as given.
        final String finalWarehouseID = warehouseID == null ? "" : warehouseID;
        this.activity = activity;
        // Double-brace initialisation creates an anonymous HashMap subclass holding these three
        // entries.
        params = new HashMap<String, String>() {
            {
                put("warehouse", finalWarehouseID);
                put("user_email", userEmail);
                put("app_version", "7.0");
            }
        };
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    public PinValidationRequest execute() {
        VolleyClient.getInstance(activity).addToRequestQueue(this);
        return this;
    }


}
