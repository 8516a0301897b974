/*
 * Lets the user search routes and pick one from a list backed by RouteAdapter. The search field,
 * continue button and list items each get their own listener. Location permission is handled the
 * same way as on the role screen: requestLocationCallback stores the callback and asks for fine
 * location under code 101. onRequestPermissionsResult then reports true or false to that callback
 * and shows a dialog on denial.
 */
package com.mibedor.cpgcamera.activities;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.utils.LocationResultListener;
import com.mibedor.cpgcamera.utils.LocationResultRequester;

import unnamed.BaseActivity;

public class ActivityPickRoute extends BaseActivity implements LocationResultRequester {

    RouteAdapter routeAdapter;
    private LocationResultListener permissionCallback;

    @Override
    protected void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pick_route);

        EditText routeSearch = (EditText)findViewById(R.id.pickroute_inputSearch);
        routeSearch.setHint(getString(R.string.search_routes));
        Button continueButton = (Button)this.findViewById(R.id.pickRole_buttonContinue);
        routeSearch.addTextChangedListener(new RouteSearchWatcher(this));
        continueButton.setOnClickListener(new RouteContinueClickListener(this));

        ListView routeList = (ListView)this.findViewById(R.id.pickRoute_list);
        // This activity is passed twice, and the adapter is set on the list before the item click
        // listener is attached.
        routeAdapter = new RouteAdapter (this, this);
        routeList.setAdapter( routeAdapter );
        routeList.setOnItemClickListener(new RouteItemClickListener(this));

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
                    // After a denial, a false rationale flag means further prompts are blocked, so
                    // the dialog offers Settings through RouteSettingsListener; otherwise a plain
                    // OK dialog is shown.
                    if (!shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // Disabled
                        AlertDialog alertDialog = new AlertDialog.Builder(ActivityPickRoute.this)
                                .setMessage(R.string.location_permission_denied)
                                .setPositiveButton("Settings", new RouteSettingsListener(this))
                                .setNegativeButton("Cancel", null)
                                .create();
                        alertDialog.show();
                        if (permissionCallback != null) {
                            permissionCallback.onLocationResult(false);
                        }
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(ActivityPickRoute.this)
                                .setMessage(R.string.location_permission_denied)
                                .setPositiveButton("OK", null)
                                .create();
                        alertDialog.show();
                        if (permissionCallback != null) {
                            permissionCallback.onLocationResult(false);
                        }
                    }
                    // A handled denial returns early; the granted case and other request codes
                    // fall through to super.
                    return;
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestLocationCallback(LocationResultListener callback) {
        // Below Android M the permission is granted at install, so the callback is told true at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 101);
        } else if (callback != null) {
            callback.onLocationResult(true);
        }
        // Stored after the asynchronous permission request so the result handler can reach it; a
        // null callback is stored too, and the result handler checks for it.
        this.permissionCallback = callback;
    }
}
