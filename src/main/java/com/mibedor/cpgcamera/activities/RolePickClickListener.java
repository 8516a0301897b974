/*
 * Handles the confirm click on the role list. With no role chosen it shows a toast; otherwise it
 * records the role name with UserProfileTracker and stores the role id in the session. Industry
 * roles go straight to screen 55. Other roles either open the PIN screen for a result or start
 * registration on the activity.
 */
package com.mibedor.cpgcamera.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mibedor.cpgcamera.API.volley.RolesResponse;
import com.mibedor.cpgcamera.managers.ScreenNavigator;
import com.mibedor.cpgcamera.managers.SessionManager;

import unnamed.UserProfileTracker;

class RolePickClickListener implements View.OnClickListener {

  final ActivityPickRole activity;

  RolePickClickListener(ActivityPickRole activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    RolesResponse.Roles selectedRole = activity.roleAdapter.selectedRole;

    if (selectedRole != null) {
        final RolesResponse.Roles role = selectedRole;

      UserProfileTracker.setRole(role.getName());

      if (role.isIndustryRole()) {
        // Industry roles use their own session field, so ROLE_ID keeps any earlier value.
        SessionManager.User.INDUSTRY_ROLE_ID = String.valueOf(role.getId());
        Log.d("Selected industry mRole", SessionManager.User.INDUSTRY_ROLE_ID);
        ScreenNavigator.navigateToScreen(activity, 55);
      }
      else {
        SessionManager.User.ROLE_ID = String.valueOf(role.getId());
        Log.d("Selected mRole", SessionManager.User.ROLE_ID);

        // Ask for PIN if available
        if (activity.roleAdapter.selectedRole.getHasPin()) {
          Bundle b = new Bundle();
          b.putInt("PIN_TYPE", 2);
          Intent intent = new Intent(activity, ActivityEnterPIN.class).putExtra("PIN_TYPE", 2);
          // PIN_TYPE 2 is the role case in PinSubmitListener, and the result comes back to the
          // activity under request code 1.
          activity.startActivityForResult(intent, 1);
        }
        else {
          activity.startRegistration();
        }
      }
    } else {
      Toast.makeText(activity, "Please select a role", Toast.LENGTH_SHORT).show();
    }
  }
}
