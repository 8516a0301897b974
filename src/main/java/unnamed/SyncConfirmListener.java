/*
 * Confirmed sync. It collects pending reports and starts the first upload, then refreshes the
 * buttons to match syncInProgress.
 */
package unnamed;

import android.content.DialogInterface;

class SyncConfirmListener implements DialogInterface.OnClickListener {
  final SyncClickListener syncClickListener;

  SyncConfirmListener(SyncClickListener syncClickListener) {
    this.syncClickListener = syncClickListener;
  }
  
  public void onClick(DialogInterface dialog, int which) {
    this.syncClickListener.fragment.collectPendingReports();
    this.syncClickListener.fragment.updateButtons();
  }
}
