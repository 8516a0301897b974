/*
 * Records a tapped role as the adapter's selection, then asks the activity's roleAdapter to redraw
 * so the check icons follow the new choice.
 */
package com.mibedor.cpgcamera.activities;

import android.view.View;

import com.mibedor.cpgcamera.API.volley.RolesResponse;

class RoleClickListener implements View.OnClickListener {
    final RolesAdapter adapter;
    final RolesResponse.Roles role;

    RoleClickListener(RolesAdapter adapter, RolesResponse.Roles role) {
        this.adapter = adapter;
        this.role = role;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedRole = role;
        adapter.activity.roleAdapter.notifyDataSetChanged();
    }
}
