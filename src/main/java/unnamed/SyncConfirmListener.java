package unnamed;

import android.content.DialogInterface;

class SyncConfirmListener implements DialogInterface.OnClickListener {
  final SyncClickListener syncClickListener;

  SyncConfirmListener(SyncClickListener paramSyncClickListener) {
    this.syncClickListener = paramSyncClickListener;
  }
  
  /**
   * Buttons are updated after the first upload starts, so they reflect syncInProgress.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    this.syncClickListener.fragment.collectPendingReports();
    this.syncClickListener.fragment.updateButtons();
  }
}
