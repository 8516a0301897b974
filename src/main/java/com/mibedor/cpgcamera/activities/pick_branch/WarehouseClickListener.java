package com.mibedor.cpgcamera.activities.pick_branch;

import android.view.View;

import com.mibedor.cpgcamera.API.volley.Warehouse;
import com.mibedor.cpgcamera.managers.ScreenNavigator;
import com.mibedor.cpgcamera.managers.SessionManager;

class WarehouseClickListener implements View.OnClickListener{

    final WarehouseAdapter adapter;
    final Warehouse warehouse;

    WarehouseClickListener(WarehouseAdapter adapter, Warehouse warehouse) {
        this.adapter = adapter;
        this.warehouse = warehouse;

    }

    @Override
    public void onClick(View v) {
        // A leaf click only records the selection and redraws so the check mark moves. Nothing is
        // saved until continue.
        if (warehouse.getChildredCount() < 1) {
            adapter.selectedId = warehouse.id;
            adapter.selectedName = warehouse.name;
            adapter.selectedHasPin = warehouse.has_pin;
            adapter.selectedAuthNeeded = warehouse.isAuthNeeded();
            adapter.notifyDataSetChanged();
        } else {
            // A parent click stores itself as preselected (saved, as screen 13 loads the session),
            // then opens screen 13. The adapter built there reads its children at construction.
            SessionManager.User.PRESELECTED_WAREHOUSE = warehouse;
            SessionManager.saveSession(adapter.activity);
            ScreenNavigator.navigateToScreen(adapter.activity, 13);

        }
    }
}
