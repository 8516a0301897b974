/*
 * Shows the branch list taken from the session and wires its continue button. A user who already
 * has both a warehouse id and pin stored skips straight to screen 28; with no branches to list,
 * pin validation starts at once with empty id and pin, and PinValidationErrorListener routes
 * failures to showError.
 */
package com.mibedor.cpgcamera.activities.pick_branch;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.PinValidationRequest;
import com.mibedor.cpgcamera.API.volley.VolleyClient;
import com.mibedor.cpgcamera.managers.ScreenNavigator;
import com.mibedor.cpgcamera.managers.SessionManager;

import unnamed.BaseActivity;

public class ActivityPickBranch extends BaseActivity {
    WarehouseAdapter warehouseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pick_branch);

        // Loaded before the stored warehouse check below and before WarehouseAdapter reads the
        // branch list from the session.
        SessionManager.loadSession(this);

        Button continueButton = findViewById(R.id.continue_button);
        ListView warehouses = findViewById(R.id.warehouses);

        continueButton.setOnClickListener(new BranchClickListener(this));

        if (SessionManager.User.WAREHOUSE_ID != null
                && SessionManager.User.WAREHOUSE_PIN != null) {
            ScreenNavigator.navigateToScreen(this, 28);
            // finish() does not return: the screen stops here, so no pin validation starts.
            finish();
            return;
        }

        warehouseAdapter = new WarehouseAdapter(this);
        warehouses.setAdapter(warehouseAdapter);
        // An empty list, e.g. no warehouses and no preselected parent, leaves nothing to choose,
        // so validation is sent with empty values.
        if (warehouseAdapter.getCount() == 0)
            startPinValidation("", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the session on teardown so changes made on this screen, such as the auth-needed
        // flag, persist.
        SessionManager.saveSession(this);
    }

    private void startPinValidation(String warehouseId, String warehousePin) {
        CPGAPI.showProgressDialog(this, "Loading, please wait...", false, null);
        sendPinValidation(this, warehouseId, warehousePin,
                SessionManager.User.EMAIL);
    }

    private void sendPinValidation(Activity activity, String warehouseId,
                                   String warehousePin, String userEmail) {

        PinValidationRequest request = new PinValidationRequest(activity,
                warehouseId, warehousePin, userEmail,
                new PinValidationErrorListener(this));
        request.execute();
    }

    /**
     * Dismisses the progress dialog shown by startPinValidation before showing the readable
     * message as a long toast.
     */
    void showError(Exception e) {
        CPGAPI.dismissProgressDialog();
        Toast.makeText(this, VolleyClient.ReadableMessageForThrowable(e),
                Toast.LENGTH_LONG).show();
    }
}
