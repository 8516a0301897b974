/*
 * Once the user-id reply arrives, starts loading metadata for the role screen and ignores the
 * reply's contents. Failures go to MetadataErrorListener, which reaches the activity through this
 * object.
 */
package com.mibedor.cpgcamera.activities;

import com.mibedor.cpgcamera.API.volley.GetUserIDResponse;

import unnamed.ActivityLauncher;
import com.android.volley.Response;

class UserIdResponseListener implements Response.Listener {

  final ActivityPickRole activity;

  UserIdResponseListener(ActivityPickRole activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object object) {
    handleUserIdResponse((GetUserIDResponse) object);
  }

  public void handleUserIdResponse(GetUserIDResponse userIDResponse) {
    ActivityLauncher.loadMetadata(activity, -1, false, new MetadataErrorListener(this));
  }

}
