/*
 * Handles the branch continue button by routing the selected leaf warehouse one of three ways:
 * pin-protected branches go to screen 14 for verification, branches needing no auth are saved with
 * an empty pin and open the pin dialog, and the rest open ActivityWarehouseAuth.
 */
package com.mibedor.cpgcamera.activities.pick_branch;

import android.app.AlertDialog;
import android.view.View;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.login.ActivityWarehouseAuth;
import com.mibedor.cpgcamera.managers.ScreenNavigator;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.WarehouseStore;

import unnamed.PinDialogFragment;

class BranchClickListener implements View.OnClickListener {
    final ActivityPickBranch activity;

    BranchClickListener(ActivityPickBranch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String selectedId = activity.warehouseAdapter.selectedId;
        String selectedName = activity.warehouseAdapter.selectedName;
        // Copied before the null check, so even with nothing picked the session gets the adapter's
        // current flag, false until a row is tapped.
        SessionManager.User.WAREHOUSE_IS_AUTH_NEEDED = activity.warehouseAdapter.selectedAuthNeeded;
        if (selectedId != null) {
            // has_pin takes precedence over the auth flag; a branch with both set goes to screen
            // 14.
            if (activity.warehouseAdapter.selectedHasPin) {
                SessionManager.User.WAREHOUSE_TO_VERIFY = selectedId;
                SessionManager.User.WAREHOUSE_NAME_TO_VERIFY = selectedName;
                ScreenNavigator.navigateToScreen(activity, 14);
            } else {
                if (!activity.warehouseAdapter.selectedAuthNeeded) {
                    WarehouseStore.saveWarehouse(activity, selectedId, selectedName, "");

                    PinDialogFragment.open(activity,
                            new BranchAuthErrorListener(this));

                } else {
                    activity.startActivity(ActivityWarehouseAuth.createIntent(activity, selectedId,
                            selectedName));
                }
            }
        } else {
            // Reached when no leaf row has been tapped yet, leaving selectedId null.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Please pick a branch");
            builder.setPositiveButton(activity.getResources().getString(R.string
                    .OK), null);
            builder.create().show();
        }
    }
}
