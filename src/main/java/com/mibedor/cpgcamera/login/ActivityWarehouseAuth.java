package com.mibedor.cpgcamera.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.LoginAuthRequest;
import com.mibedor.cpgcamera.API.volley.VolleyClient;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.WarehouseStore;

import unnamed.PinDialogFragment;

/**
 * A branch with its own authentication (auth_enabled): the user logs in again with the password,
 * sent with the branch (requestLoginWithBranch); then the branch is kept and the roles follow.
 * Leaving the login form (Back) closes the screen.
 */
public class ActivityWarehouseAuth extends AbstractLoginActivity {

    static final String EXTRA_WAREHOUSE_ID = "WAREHOUSE_ID";
    static final String EXTRA_WAREHOUSE_NAME = "WAREHOUSE_NAME";

    String warehouseId;
    String warehouseName;

    public static Intent createIntent(Context context, String warehouseId, String warehouseName) {
        return new Intent(context, ActivityWarehouseAuth.class)
                .putExtra(EXTRA_WAREHOUSE_ID, warehouseId)
                .putExtra(EXTRA_WAREHOUSE_NAME, warehouseName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        warehouseId = getIntent().getStringExtra(EXTRA_WAREHOUSE_ID);
        warehouseName = getIntent().getStringExtra(EXTRA_WAREHOUSE_NAME);

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new WarehouseAuthBackStackListener(this, fragmentManager));

        if (savedInstanceState == null) {
            // Its one button opens the login form on the back stack.
            CPGAPI.createAlertDialogBuilder(getString(R.string.l_warehouse_auth_message, warehouseName), this)
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.l_log_in), new LoginDialogClickListener(this))
                    .create().show();
        }
    }

    @Override
    public void login(String email, String password) {
        continueAuthentication(true, email, password, new WarehouseAuthStartRunnable(this), false);
    }

    /**
     * The password login carries the branch; a refused branch code is answered by
     * LoginBranchErrorListener.
     */
    @Override
    void loginAndProceed(String email, String password, Runnable onSuccess) {
        CPGAPI.showProgressDialog(this, "Logging in, please wait...", false, null);
        VolleyClient.getInstance(this).addToRequestQueue(new LoginAuthRequest(email, password, warehouseId,
                new LoginAuthResponseListener(this, onSuccess), new LoginBranchErrorListener(this)));
    }

    @Override
    Runnable getCompletionRunnable() {
        return new WarehouseAuthResumeRunnable(this);
    }

    /**
     * Keeps the branch (it has no PIN) and goes on to the roles. The login form's Next cleared the
     * flag the role step reads, so it is set again.
     */
    void saveWarehouseAndProceed() {
        SessionManager.User.WAREHOUSE_IS_AUTH_NEEDED = true;
        WarehouseStore.saveWarehouse(this, warehouseId, warehouseName, "");
        PinDialogFragment.open(this, new DefaultErrorListener(this));
    }
}
