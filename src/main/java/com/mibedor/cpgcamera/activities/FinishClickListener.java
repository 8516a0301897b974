/*
 * Closes the given ActivityInfo screen on any click by calling its finish method.
 */
package com.mibedor.cpgcamera.activities;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

  final ActivityInfo activity;

  FinishClickListener(ActivityInfo activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
