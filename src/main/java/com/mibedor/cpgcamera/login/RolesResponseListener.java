package com.mibedor.cpgcamera.login;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.RolesResponse;
import com.mibedor.cpgcamera.activities.ActivityPickRole;
import com.mibedor.cpgcamera.managers.SessionManager;

/**
 * Keeps the roles of a get_roles or get_industry_roles reply (the latter flagged as industry
 * roles) in the session and opens the role picker. A reply with errors goes to errorListener with
 * its first error.
 */
public class RolesResponseListener implements Response.Listener<RolesResponse> {
    final Activity activity;
    final boolean industryRoles;
    final ErrorListener errorListener;

    public RolesResponseListener(Activity activity, boolean industryRoles, ErrorListener errorListener) {
        this.activity = activity;
        this.industryRoles = industryRoles;
        this.errorListener = errorListener;
    }

    @Override
    public void onResponse(RolesResponse response) {
        if (response == null || response.roles == null || (response.errors != null && response.errors.length > 0)) {
            errorListener.onErrorResponse(new VolleyError(response != null && response.errors != null && response.errors.length > 0
                    ? response.errors[0] : "Failed to get Roles"));
            return;
        }
        CPGAPI.dismissProgressDialog();
        SessionManager.User.ROLES = industryRoles ? RolesResponse.makesIndustryRoles(response.roles) : response.roles;
        // Saved before the picker opens, as it loads the session.
        SessionManager.saveSession(activity);
        activity.startActivity(new Intent(activity, ActivityPickRole.class));
    }
}
