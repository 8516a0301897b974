/*
 * Sync-now button of the unsent-reports prompt. It starts the same upload chain without asking for
 * confirmation again.
 */
package unnamed;

import android.content.DialogInterface;

class SyncNowListener implements DialogInterface.OnClickListener {
  final ReportsFragment fragment;
  
  SyncNowListener(ReportsFragment fragment) {
    this.fragment = fragment;
  }
  
  public void onClick(DialogInterface dialog, int which) {
    this.fragment.collectPendingReports();
  }
}
