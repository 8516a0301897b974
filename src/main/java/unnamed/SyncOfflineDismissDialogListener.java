/*
 * OK button of the offline sync dialog. It does nothing beyond letting the dialog close, so no
 * sync starts.
 */
package unnamed;

import android.content.DialogInterface;

class SyncOfflineDismissDialogListener implements DialogInterface.OnClickListener {
  final SyncClickListener syncClickListener;

  SyncOfflineDismissDialogListener(SyncClickListener syncClickListener) {
    this.syncClickListener = syncClickListener;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
