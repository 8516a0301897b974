package com.mibedor.cpgcamera.activities;

import android.view.View;
import android.widget.EditText;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager.User;

/**
 * Sends the typed PIN for server validation against the warehouse stored in the session for
 * verification.
 */
class WarehousePinClickListener implements View.OnClickListener {
    final ActivityWarehousePIN warehouseActivity;
    final EditText pinInput;

    /**
     * Creates a listener for warehouse PIN button clicks.
     *
     * @param warehouseActivity the warehouse PIN activity
     * @param pinInput          the PIN input
     */
    WarehousePinClickListener(ActivityWarehousePIN warehouseActivity, EditText pinInput) {
        this.warehouseActivity = warehouseActivity;
        this.pinInput = pinInput;
    }

    @Override
    public void onClick(View v) {
        // The PIN text is read at click time, so edits made after the listener is created are
        // included.
        CPGAPI.WebServices.ValidateWarehousePIN(
                this.warehouseActivity,
                User.WAREHOUSE_TO_VERIFY,
                User.WAREHOUSE_NAME_TO_VERIFY,
                this.pinInput.getText().toString(),
                1);
    }
}
