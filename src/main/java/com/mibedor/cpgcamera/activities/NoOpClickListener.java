/*
 * Dialog button handler that does nothing, so a press only closes the dialog as AlertDialog
 * buttons do by default.
 */
package com.mibedor.cpgcamera.activities;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

  final RootActivity activity;

  NoOpClickListener(RootActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    /* no-op */
  }
}
