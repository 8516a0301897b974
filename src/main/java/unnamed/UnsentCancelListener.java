package unnamed;

import android.content.DialogInterface;

class UnsentCancelListener implements DialogInterface.OnClickListener {
  final ReportsFragment fragment;
  
  UnsentCancelListener(ReportsFragment param1ReportsFragment) {
    this.fragment = param1ReportsFragment;
  }
  
  /**
   * Does nothing; the unsent reports stay pending.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
