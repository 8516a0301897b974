/*
 * Negative button of the remove-report dialog. It does nothing, so the dialog closes and the
 * report stays.
 */
package unnamed;

import android.content.DialogInterface;

class RemoveCancelListener implements DialogInterface.OnClickListener {
  final ReportLongClickListener longClickListener;

  RemoveCancelListener(ReportLongClickListener param1ReportLongClickListener) {
    this.longClickListener = param1ReportLongClickListener;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
