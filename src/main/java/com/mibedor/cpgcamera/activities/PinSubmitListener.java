/*
 * Checks a PIN typed on the PIN screen. An empty field gets a short toast. Otherwise pinType picks
 * which session PIN field to fill and which CheckPinRequest to start, each with its own error
 * listener that reports through this object's activity.
 */
package com.mibedor.cpgcamera.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mibedor.cpgcamera.API.volley.CheckPinRequest;
import com.mibedor.cpgcamera.managers.SessionManager;

class PinSubmitListener implements View.OnClickListener {

  final ActivityEnterPIN activity;
  final EditText pinText;
  /**
   * 0 means domain PIN, 1 warehouse, 2 role. Any other value only shows "Wrong request".
   */
  final int pinType;

  PinSubmitListener(ActivityEnterPIN activity, EditText pinText, int pinType) {
    this.activity = activity;
    this.pinText = pinText;
    this.pinType = pinType;
  }

  @Override
  public void onClick(View v) {
    final String enteredPin = pinText.getText().toString();
    // TextUtils.isEmpty catches null and "", but a PIN made of spaces passes and is sent as typed.
    if (TextUtils.isEmpty(enteredPin)) {
      Toast.makeText(activity, "Please enter PIN", Toast.LENGTH_SHORT).show();
    }
    else {

      switch (pinType) {
        case 0:
          // The PIN is stored in the session before the check runs, so it stays there even if the
          // request fails.
          SessionManager.User.DOMAIN_PIN = enteredPin;
          new CheckPinRequest(activity,
                              null,
                              null,
                              enteredPin,
                              new DomainPinErrorListener(this)).execute();
          break;

        case 1:
          SessionManager.User.WAREHOUSE_PIN = enteredPin;
          // Example: pinType 1 with "4821" stores WAREHOUSE_PIN and sends WAREHOUSE_ID with a null
          // role id.
          new CheckPinRequest(activity,
                              SessionManager.User.WAREHOUSE_ID,
                              null,
                              enteredPin,
                              new WarehousePinErrorListener(this)).execute();
          break;

        case 2:
          SessionManager.User.ROLE_PIN = enteredPin;
          new CheckPinRequest(activity,
                              SessionManager.User.WAREHOUSE_ID,
                              String.valueOf(SessionManager.User.ROLE_ID),
                              enteredPin,
                              new RolePinErrorListener(this)).execute();
          break;

        default:
          Toast.makeText(activity, "Wrong request", Toast.LENGTH_SHORT).show();
      }
    }
  }
}
