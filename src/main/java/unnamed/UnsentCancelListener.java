/*
 * Cancel button of the unsent-reports prompt. It does nothing, so unsent reports stay in the
 * history.
 */
package unnamed;

import android.content.DialogInterface;

class UnsentCancelListener implements DialogInterface.OnClickListener {
  final ReportsFragment fragment;
  
  UnsentCancelListener(ReportsFragment fragment) {
    this.fragment = fragment;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
