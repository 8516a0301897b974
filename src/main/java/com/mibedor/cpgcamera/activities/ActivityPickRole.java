/*
 * Lets the user pick one of the roles stored in the session, then drives the registration step
 * that follows a PIN check. onActivityResult receives the PIN outcome under request code 1 and
 * calls startRegistration. That method either queues a register/update request through the Volley
 * client or runs a user ID request, depending on session config flags. The activity also serves
 * location permission requests: requestLocationCallback stores the caller's callback and asks for
 * fine location under code 101, and onRequestPermissionsResult reports the outcome to that
 * callback.
 */
package com.mibedor.cpgcamera.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.GetUserIDRequest;
import com.mibedor.cpgcamera.API.volley.RolesResponse;
import com.mibedor.cpgcamera.API.volley.UserRegisterUpdateRequest;
import com.mibedor.cpgcamera.API.volley.VolleyClient;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.utils.LocationResultListener;
import com.mibedor.cpgcamera.utils.LocationResultRequester;

import unnamed.BaseActivity;

public class ActivityPickRole extends BaseActivity implements LocationResultRequester {
    RolesAdapter roleAdapter;
    private LocationResultListener permissionCallback;

    @Override
    protected void onCreate( final Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pick_role);

        SessionManager.loadSession(this);

        Button continueButton = (Button)this.findViewById(R.id.pickRole_buttonContinue);
        ListView roleList = (ListView)this.findViewById(R.id.pickRole_list);
        TextView instructionText = (TextView)this.findViewById(R.id.pickRole_instructionText);

        continueButton.setOnClickListener(new RolePickClickListener(this));


        // May be null; the adapter receives the array exactly as stored in the session.
        RolesResponse.Roles[] roles = SessionManager.User.ROLES;

        boolean isIndustryType = false;
        // Only the first role decides the wording: if it is an industry role, the screen asks for
        // an industry instead of a role.
        if (roles != null && (roles.length > 0 && roles[0].isIndustryRole())) {
            isIndustryType = true;
        }
        instructionText.setText(isIndustryType ? R.string.pick_industry : R.string.pick_role);

        roleAdapter = new RolesAdapter(this, this, roles);
        roleList.setAdapter( roleAdapter );

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        SessionManager.saveSession(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled. RESULT_OK starts registration, while any other code,
        // including a cancel from the back button, shows the wrong-PIN toast.
        if(requestCode == 1) {
            if(resultCode == Activity.RESULT_OK){
                this.startRegistration();
            } else {
                Toast.makeText(this, "Wrong PIN number", Toast.LENGTH_SHORT).show();
            }
        }
    }

    final void startRegistration()
    {
        // The progress dialog is shown before either request starts and is not dismissed here.
        CPGAPI.showProgressDialog(this, "Loading, please wait...", false, null);
        // Registration runs when the domain allows it or the warehouse needs auth, and the user is
        // also unverified or has incomplete config. Example: registration allowed, user verified,
        // config incomplete queues UserRegisterUpdateRequest; with the config complete, the user
        // ID request runs instead.
        if( (SessionManager.User.CONFIG.isDomainAllowsRegistration() || SessionManager.User.WAREHOUSE_IS_AUTH_NEEDED)
                && (SessionManager.User.CONFIG.isUserVerified() == false || SessionManager.User.CONFIG.isUserConfigCompleted() == false) ) {
            VolleyClient.getInstance(this).addToRequestQueue( new UserRegisterUpdateRequest(
                    this,
                    new RegistrationResponseListener(this),
                    new PickRoleRoutesErrorListener(this)
            ));
        } else {
            (new GetUserIDRequest(this, "", new UserIdResponseListener(this), new PickRoleErrorListener(this))).execute();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (permissionCallback != null) {
                        permissionCallback.onLocationResult(true);
                    }
                } else {
                    // After a denial, a false rationale flag means the user blocked further
                    // prompts, so only Settings is offered as a way out; otherwise a plain OK
                    // dialog is shown.
                    if (!shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // Disabled
                        AlertDialog alertDialog = new AlertDialog.Builder(ActivityPickRole.this)
                                .setMessage(R.string.location_permission_denied)
                                .setPositiveButton("Settings", new PickRoleDialogClickListener(this))
                                .setNegativeButton("Cancel", null)
                                .create();
                        alertDialog.show();
                        if (permissionCallback != null) {
                            permissionCallback.onLocationResult(false);
                        }
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(ActivityPickRole.this)
                                .setMessage(R.string.location_permission_denied)
                                .setPositiveButton("OK", null)
                                .create();
                        alertDialog.show();
                        if (permissionCallback != null) {
                            permissionCallback.onLocationResult(false);
                        }
                    }
                    // A handled denial returns early, so only the granted case and other request
                    // codes reach super.
                    return;
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Below Android M the permission is granted at install, so the callback is told so at once.
     * The callback may be null, and is checked before each use.
     */
    @Override
    public void requestLocationCallback(LocationResultListener callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 101);
        } else if (callback != null) {
            callback.onLocationResult(true);
        }
        // Stored after requestPermissions is called; that call is asynchronous, so
        // onRequestPermissionsResult finds the callback in place. Below Android M it is stored as
        // well, after it has already been told true.
        this.permissionCallback = callback;
    }
}
