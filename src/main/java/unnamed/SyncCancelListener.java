package unnamed;

import android.content.DialogInterface;

class SyncCancelListener implements DialogInterface.OnClickListener {
  final SyncClickListener syncClickListener;

  SyncCancelListener(SyncClickListener paramSyncClickListener) {
    this.syncClickListener = paramSyncClickListener;
  }
  
  /**
   * Does nothing; the dialog closes on its own and no sync starts.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
