/*
 * Later button of the sync confirmation dialog. It does nothing, so no sync starts and the dialog
 * closes.
 */
package unnamed;

import android.content.DialogInterface;

class SyncCancelListener implements DialogInterface.OnClickListener {
  final SyncClickListener syncClickListener;

  SyncCancelListener(SyncClickListener syncClickListener) {
    this.syncClickListener = syncClickListener;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
