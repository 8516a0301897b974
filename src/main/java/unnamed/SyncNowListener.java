package unnamed;

import android.content.DialogInterface;

class SyncNowListener implements DialogInterface.OnClickListener {
  final ReportsFragment fragment;
  
  SyncNowListener(ReportsFragment param1ReportsFragment) {
    this.fragment = param1ReportsFragment;
  }
  
  /**
   * Starts the sync from the unsent-reports prompt shown after trimming.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    this.fragment.collectPendingReports();
  }
}
